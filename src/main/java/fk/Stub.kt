package fk

/** Marks a member kept only as a placeholder (it does nothing). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Stub
