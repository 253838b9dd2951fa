package app.experimental

/** A marker on a member, with no effect at run time. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Marker
