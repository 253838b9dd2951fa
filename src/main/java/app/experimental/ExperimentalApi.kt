/*
 * Opt-in marker for experimental classes and functions; BINARY retention keeps it in class files
 * for other modules but hides it from reflection.
 */
package app.experimental

import app.annotation.MetaRetention
import app.annotation.MetaTarget
import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MetaTarget(
    allowedTargets = [
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.TYPEALIAS
    ]
)
/**
 * WARNING level makes use without opting in a compiler warning, not an error.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING, message = "此API为实验性API，请勿直接使用")
@MetaRetention(AnnotationRetention.BINARY)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalApi
