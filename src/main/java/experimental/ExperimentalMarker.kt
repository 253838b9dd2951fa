/*
 * Declares a warning-level opt-in marker with no target restriction, kept in compiled binaries and
 * documented.
 */
package experimental

import kotlin.RequiresOptIn
import kotlin.SinceKotlin
import kotlin.annotation.AnnotationRetention

@RequiresOptIn(
    level = RequiresOptIn.Level.WARNING,
)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("2.0")
annotation class ExperimentalMarker
