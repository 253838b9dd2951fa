/*
 * Source-only marker annotation that may be applied several times to one class or property.
 */
package app.parcel.annotations

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMarker
