/*
 * Single-method functional interface for a click action, usable as a lambda.
 */
package app.callback

/**
 * 通用点击回调接口，用于封装对某个对象的一次“点击”行为。
 */
fun interface ClickListener {
    fun onClick()
}
