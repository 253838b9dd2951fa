package app.network.interceptor

/**
 * Asks the server for another version of an API method's reply (e.g. "v2" for the same path);
 * ApiVersionInterceptor sends it as the rs-api-version header.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiVersion(val version: String)
