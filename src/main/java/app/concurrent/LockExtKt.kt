/*
 * Runs a block holding the lock, unlocking even if it throws.
 */
package app.concurrent

import java.util.concurrent.locks.ReentrantLock

// 锁的简化使用
inline fun <T> ReentrantLock.withLock(block: () -> T): T {
    lock()
    try {
        return block()
    } finally {
        unlock()
    }
}
