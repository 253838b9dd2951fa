package app.concurrent

import java.util.concurrent.atomic.AtomicReference

// get/set 简写
var <T> AtomicReference<T>.value: T
    get() = get()
    set(value) {
        set(value)
    }
