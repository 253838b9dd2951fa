package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Marker annotation applicable to annotation classes.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
@MetaTarget(allowedTargets = [AnnotationTarget.ANNOTATION_CLASS])
annotation class AnnotationClassMarker
