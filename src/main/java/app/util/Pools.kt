package app.util

/**
 * This class only groups Pool and SimplePool.
 */
class Pools {
    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    interface Pool<T> {
        /**
         * @return An instance from the pool if such, null otherwise.
         */
        fun acquire(): T?

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         * @throws IllegalStateException If the instance is already in the pool.
         */
        fun release(instance: T): Boolean
    }

    /**
     * Simple (non-synchronized) pool of objects.
     *
     * @param <T> The pooled type.
     */
    open class SimplePool<T>
    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */(maxPoolSize: Int) : Pool<T?> {
        /**
         * Slots 0 until size hold the pooled instances, and the slots above are always null.
         */
        private val pool: Array<Any?>

        private var size = 0

        init {
            if (maxPoolSize <= 0) {
                throw java.lang.IllegalArgumentException("The max pool size must be > 0")
            }
            this.pool = arrayOfNulls<Any>(maxPoolSize)
        }

        private fun isInPool(instance: T?): Boolean {
            // This is a linear identity scan, so release costs O(size).
            for (i in 0..<size) {
                if (pool[i] === instance) {
                    return true
                }
            }
            return false
        }

        @Suppress("UNCHECKED_CAST")
        override fun acquire(): T? {
            if (size > 0) {
                val lastPooledIndex = size - 1
                // Acquisition is LIFO, so the most recently released instance is handed out first.
                val instance = pool[lastPooledIndex] as T?
                pool[lastPooledIndex] = null
                size--
                return instance
            }
            return null
        }

        override fun release(instance: T?): Boolean {
            // A double release throws. Since the type is nullable and null === null, a second
            // release of null throws too.
            if (isInPool(instance)) {
                throw java.lang.IllegalStateException("Already in the pool!")
            }
            // When the pool is full, the instance is dropped and false is returned.
            if (size < pool.size) {
                pool[size] = instance
                size++
                return true
            }
            return false
        }
    }
}
