package math.constants

/** 空实现 */
@SinceKotlin("1.2")
fun ensureLoaded() {
}

/** 空实现 */
@SinceKotlin("1.2")
fun ensureReady() {
}
