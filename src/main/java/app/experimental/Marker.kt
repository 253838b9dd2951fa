package app.experimental

/**
 * A plain marker on a member (DeviceUtils.doNothing); it asks for no opt-in.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Marker
package app.experimental

/** A marker on a member, with no effect at run time. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Marker
