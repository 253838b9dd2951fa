package annotation.runtime

/**
 * 供反射使用的标记注解
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RuntimeMethodMarker
