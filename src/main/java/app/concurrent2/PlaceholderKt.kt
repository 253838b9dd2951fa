/*
 * Declares an empty function marked as available from Kotlin 1.9.
 */
package app.concurrent2

import kotlin.SinceKotlin

@SinceKotlin(version = "1.9")
fun placeholder() {}
