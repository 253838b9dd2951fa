package interceptor;

/**
 * The common base of the app's request interceptors.
 */
public abstract class BaseInterceptor {
}
