package app.experimental

/**
 * A plain marker on a member (DeviceUtils.doNothing); it asks for no opt-in.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Marker
