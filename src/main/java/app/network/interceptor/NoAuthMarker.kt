package app.network.interceptor

/**
 * Marks an API method whose caller passes the auth headers itself (Authorization, rs-role-id and
 * the rs-func-* usage headers): the token interceptors leave its request alone, and
 * PageIdInterceptor hands its reply's headers to ResponseAnalyze.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuthMarker
