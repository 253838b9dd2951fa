package fk

/**
 * Marks a member that is kept on purpose with nothing to do (DeviceUtils.doNothing).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class Stub
package fk

/** Marks a member kept only as a placeholder (it does nothing). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Stub
