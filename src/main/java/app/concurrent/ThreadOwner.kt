/*
 * Remembers the creating thread's id and compares callers against it.
 */
package app.concurrent

class ThreadOwner {
    private val ownerId: Long = Thread.currentThread().id

    fun isOwner(): Boolean = ownerId == Thread.currentThread().id
}
