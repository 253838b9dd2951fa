/*
 * Type-use marker annotation that is kept only in source and never reaches compiled output.
 */
package app.parcel.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class SourceTypeUseAnnotation
