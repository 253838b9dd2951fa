package app.annotation

/**
 * Marks a member that is kept on purpose with nothing to do (DeviceUtils.doNothing).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class Stub
