package app.annotation

/**
 * Marks the small inline helpers (timers, locks) that are meant to be inlined at their call sites
 * only. A plain marker: nothing reads it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class InlineOnly
