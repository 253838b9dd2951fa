package compat

/**
 * The function is inlined and empty, so calls to it compile to nothing.
 */
@SinceKotlin("1.6")
inline fun warmUp() {
    // Intentionally empty.
}
