package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Annotation marking an annotation class with allowed targets,
 * just like Java `@Target`.
 */
@MustBeDocumented
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@AnnotationClassMarker
@MetaTarget(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class MetaTarget(
    val allowedTargets: Array<AnnotationTarget>
)
