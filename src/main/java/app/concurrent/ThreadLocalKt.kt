package app.concurrent

// get/set 简写
var <T> ThreadLocal<T>.value: T?
    get() = get()
    set(value) {
        set(value)
    }
