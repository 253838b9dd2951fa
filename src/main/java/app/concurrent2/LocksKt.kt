/*
 * Runs a block under a lock and unlocks in finally, so the lock is released even if the block
 * throws; the write variant also handles the caller's read holds.
 */
package app.concurrent2

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import app.annotation.InlineOnly

@InlineOnly
inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {
    val readLock = this.readLock()
    readLock.lock()
    try {
        return action()
    } finally {
        readLock.unlock()
    }
}

@InlineOnly
inline fun <T> Lock.withLock(action: () -> T): T {
    this.lock()
    try {
        return action()
    } finally {
        this.unlock()
    }
}

@InlineOnly
inline fun <T> ReentrantReadWriteLock.withWriteLock(action: () -> T): T {
    val readLock = this.readLock()

    // 持有读锁时无法获取写锁，先释放当前线程持有的读锁，结束后再恢复
    val readCount = if (writeHoldCount == 0) readHoldCount else 0
    // If this thread already holds the write lock, readCount is 0, so no read hold is released
    // because the write lock can be reacquired reentrantly.
    repeat(readCount) { readLock.unlock() }

    val writeLock = this.writeLock()
    writeLock.lock()
    try {
        return action()
    } finally {
        // Read holds are taken back while the write lock is still held, which a reentrant
        // read-write lock allows, so no other writer gets in between.
        repeat(readCount) { readLock.lock() }
        writeLock.unlock()
    }
}
