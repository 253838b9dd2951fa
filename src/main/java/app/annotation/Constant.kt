package app.annotation

/**
 * Marks a value that is set once and never changed (the fixed error infos of UserCenterErrors).
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class Constant
