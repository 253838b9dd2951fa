/*
 * Provides three shared Retrofit-backed ApiService instances that differ only in their OkHttp
 * client. The default service runs on a 60-second client carrying the configured interceptors, the
 * secondary one on a 60-second client with an HttpLoggingInterceptor, and the tertiary one on a
 * 600-second client whose dispatcher allows four concurrent requests per host. Each service sits
 * in a holder class, and each Retrofit and client in its own nested class, so Java builds them
 * lazily and only once, on first access, under class-initialization locking. All three use the
 * same API_HOST config entry as their base URL.
 */
package app.http.request;

import com.lornera.common.app.AppConfigs;
import com.lornera.common.app.ConfigKeys;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import converter.ClientProvider;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApiClients {


    /**
     * Returns the service created from TertiaryRetrofit, which runs on DefaultClient; the first
     * call triggers building that Retrofit and its client.
     */
    public static ApiService defaultService() {
        return DefaultServiceHolder.getService();
    }

    /**
     * Returns the service created from PrimaryRetrofit, which runs on LoggingClient.
     */
    public static ApiService secondaryService() {
        return SecondaryServiceHolder.getService();
    }

    /**
     * Returns the service created from SecondaryRetrofit, which runs on LongTimeoutClient and its
     * 600-second timeouts.
     */
    public static ApiService tertiaryService() {
        return TertiaryServiceHolder.getService();
    }


    public static final class DefaultServiceHolder {
        /**
         * Initialized when this holder is first touched, not when ApiClients loads, so the
         * Retrofit and OkHttp objects behind it are built on demand.
         */
        public static final ApiService service = TertiaryRetrofit.getRetrofit().create(ApiService.class);
        public static ApiService getService() {
            return service;
        }
    }

    public static final class SecondaryServiceHolder {
        public static final ApiService service = PrimaryRetrofit.getRetrofit().create(ApiService.class);
        public static ApiService getService() {
            return service;
        }
    }

    public static final class TertiaryServiceHolder {
        public static final ApiService service = SecondaryRetrofit.getRetrofit().create(ApiService.class);
        public static ApiService getService() {
            return service;
        }
    }





    /**
     * Retrofit root
     */
    public static class PrimaryRetrofit {
        public static String apiHost = (String) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.API_HOST);

        /**
         * The API_HOST config value is cast to String, so a value of any other type throws
         * ClassCastException during class initialization on first use; Retrofit.Builder.baseUrl
         * also rejects a null or malformed URL at that point.
         */
        public static Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl((String) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.API_HOST))
                        .client(LoggingClient.client)
                        .addConverterFactory(ClientProvider.createConverterFactory())
                        .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }

    /**
     * Retrofit long timeout
     */
    public static class SecondaryRetrofit {
        /**
         * Uses the same host and converter as the other Retrofit instances; only the client
         * differs, giving calls through tertiaryService() up to 600 seconds for each of connect,
         * read and write.
         */
        public static Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl((String) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.API_HOST))
                        .client(LongTimeoutClient.client)
                        .addConverterFactory(ClientProvider.createConverterFactory())
                        .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }

    /**
     * Retrofit root
     */
    public static class TertiaryRetrofit {
        public static String apiHost = (String) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.API_HOST);

        /**
         * Backs defaultService(), so every request made through it passes through the interceptors
         * listed under the INTERCEPTOR config key.
         */
        public static Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl((String) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.API_HOST))
                        .client(DefaultClient.client)
                        .addConverterFactory(ClientProvider.createConverterFactory())
                        .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }


    /**
     * 拦截器单独处理 短超时
     */
    public final static class DefaultClient {
        /**
         * Applied separately to connect, read and write, so each phase gets its own 60 seconds
         * rather than sharing one 60-second total.
         */
        public static final int timeoutSeconds = 60;
        /**
         * The config value must be an ArrayList of Interceptor or null; any other List type throws
         * ClassCastException while the class initializes, and null or empty adds no interceptors.
         */
        public static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.INTERCEPTOR);
        /**
         * Declared before client because static fields initialize in textual order:
         * withInterceptors() runs while client is being built and needs interceptors and builder
         * already assigned, otherwise builder would still be null.
         */
        public static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        public static final OkHttpClient client =
                withInterceptors().connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .build();


        /**
         * Adds each configured interceptor to the shared static builder in list order and returns
         * that same builder; OkHttp runs application interceptors in the order they were added.
         * Calling it again would add the same interceptors a second time.
         */
        public static OkHttpClient.Builder withInterceptors() {

            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            return builder;
        }
    }


    /**
     * 拦截器单独处理 长超时
     */
    public final static class LongTimeoutClient {
        /**
         * Ten times the 60 seconds of DefaultClient, applied per phase to connect, read and write.
         */
        public static final int timeoutSeconds = 600;
        public static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) AppConfigs.INSTANCE.getHboConfigMap().get(ConfigKeys.INTERCEPTOR);
        public static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /**
         * Created before client so the builder can receive it. The built client keeps this same
         * Dispatcher object, which is why the per-host limit set in the static block after client
         * is built still takes effect.
         */
        public static final Dispatcher dispatcher = new Dispatcher();
        public static final OkHttpClient client =
                withInterceptors().dispatcher(dispatcher).connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .build();


        /**
         * Same steps as DefaultClient.withInterceptors but fills this class's own builder, so the
         * two clients read the same config key without sharing a builder.
         */
        public static OkHttpClient.Builder withInterceptors() {

            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            return builder;
        }


        static {
            // Runs after client is initialized because static initializers execute in textual
            // order; with at most 4 requests per host, further asynchronous calls to the same host
            // wait in the dispatcher queue.
            dispatcher.setMaxRequestsPerHost(4);
        }
    }


    /**
     * 日志拦截器
     */
    public final static class LoggingClient {
        public static final int timeoutSeconds = 60;
        public static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        /**
         * Unlike the other two clients it gets only the logging interceptor and none from the
         * INTERCEPTOR config list.
         */
        public static final OkHttpClient client =
                withLoggingInterceptor().connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                        .build();


        /**
         * Adds a new HttpLoggingInterceptor to the shared builder on each call; it runs once,
         * during class initialization.
         */
        public static OkHttpClient.Builder withLoggingInterceptor() {
            builder.addInterceptor(new HttpLoggingInterceptor());
            return builder;
        }

    }










}
