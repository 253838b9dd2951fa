/*
 * Property marker annotation that exists only in source and is dropped during compilation.
 */
package app.parcel.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class ParcelizeOnly
