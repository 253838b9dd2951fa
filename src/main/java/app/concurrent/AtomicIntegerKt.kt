package app.concurrent

import java.util.concurrent.atomic.AtomicInteger

// get/set 简写
var AtomicInteger.value: Int
    get() = get()
    set(value) {
        set(value)
    }
