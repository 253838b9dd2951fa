package app.network.interceptor

/**
 * Marks an API method whose request goes out without the token refresh (reports that must not
 * trigger a sign-in refresh); the token interceptor reads it from the request's Invocation.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TokenRefreshSkip
