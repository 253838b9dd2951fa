/*
 * Runs a block under the receiver's monitor and returns its result.
 */
package app.concurrent

// Synchronized 代码块
inline fun <R> Any.synchronizedBlock(block: () -> R): R {
    synchronized(this) {
        return block()
    }
}
