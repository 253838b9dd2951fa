package app.concurrent

import java.util.concurrent.locks.ReentrantLock

// 空操作
inline fun ReentrantLock.requireNonNullLock() {
}
