/*
 * Holds a boolean as an AtomicInteger of 1 or 0, so get, set and compare-and-set act atomically
 * across threads.
 */
package app.concurrent

import java.util.concurrent.atomic.AtomicInteger

class AtomicFlag(initialValue: Boolean) {
    private val value = AtomicInteger(if (initialValue) 1 else 0)

    fun toInt(flag: Boolean): Int = if (flag) 1 else 0

    fun get(): Boolean = value.get() != 0

    fun set(value: Boolean) {
        this.value.set(if (value) 1 else 0)
    }

    /**
     * Both booleans become 1 or 0 first; the swap succeeds only if the stored int still equals e.
     */
    fun compareAndSet(expect: Boolean, update: Boolean): Boolean {
        val e = if (expect) 1 else 0
        val u = if (update) 1 else 0
        return value.compareAndSet(e, u)
    }
}
