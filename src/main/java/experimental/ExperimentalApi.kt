/*
 * Declares an opt-in marker for classes and functions; using a marked declaration without opting
 * in draws a compiler warning, not an error.
 */
package experimental

import kotlin.RequiresOptIn
import kotlin.SinceKotlin
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 实验性API
 */
@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING,
)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@SinceKotlin("2.0")
annotation class ExperimentalApi
