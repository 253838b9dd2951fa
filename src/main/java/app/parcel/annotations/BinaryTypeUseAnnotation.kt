/*
 * Type-use marker annotation that is stored in class files but not visible to reflection.
 */
package app.parcel.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class BinaryTypeUseAnnotation
