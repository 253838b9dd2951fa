package app.concurrent

import java.util.concurrent.atomic.AtomicLong

// get/set 简写
var AtomicLong.value: Long
    get() = get()
    set(value) {
        set(value)
    }
