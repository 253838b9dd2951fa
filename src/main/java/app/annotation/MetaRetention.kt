package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Annotation marking an annotation class retention,
 * just like Java `@Retention`.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MetaTarget(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class MetaRetention(
    val value: AnnotationRetention = AnnotationRetention.RUNTIME
)
