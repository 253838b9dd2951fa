package app.network.interceptor

/**
 * Marks an API method whose caller passes the rs-func-* usage headers itself: TokenRefreshInterceptor
 * sends the token without refreshing it on a 401, TokenInterceptor leaves the request alone, and
 * PageIdInterceptor hands its reply's headers to ResponseAnalyze.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuthMarker
