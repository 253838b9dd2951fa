/*
 * Class marker annotation that is stored in class files but not visible to reflection.
 */
package app.parcel.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class BinaryClassAnnotation
