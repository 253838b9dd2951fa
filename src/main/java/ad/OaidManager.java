/*
 * Picks the first provider, in a fixed order, that reports itself available, or an
 * UnsupportedOaidProvider when none does, and asks it for the id. The first id it delivers is kept
 * in a volatile field, so later fetches answer at once on the caller's thread and touch no
 * provider. One instance is built lazily with double-checked locking, and it holds the application
 * context.
 */
package ad;

import android.content.Context;

/**
 * Reads the device's OAID through the first phone maker's service that the device has (Coolpad,
 * Samsung, the MSA service, Google Play), and keeps it once read.
 */
public final class OaidManager {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * half-built instance.
     */
    private static volatile OaidManager instance;

    private final OaidProvider[] providers;
    private volatile String oaid;

    private OaidManager(Context context) {
        // The application context keeps the singleton from holding an activity. When
        // getApplicationContext returns null, the given context is used instead.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The order matters because fetch uses the first provider whose isAvailable is true.
        providers = new OaidProvider[]{
                new OaidHelper(app),
                new SamsungOaidProvider(app),
                new CreatorOaidProvider(app),
                new GoogleOaidProvider(app)
        };
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    public void fetch(final OaidCallback callback) {
        if (callback == null) {
            return;
        }
        // A single read lets the null check and the delivery see the same value. Fetches that
        // start before any id arrives each query a provider.
        String known = oaid;
        if (known != null) {
            callback.onSuccess(known);
            return;
        }
        // This fallback is used when no listed provider is available.
        OaidProvider provider = new UnsupportedOaidProvider();
        for (OaidProvider p : providers) {
            if (p.isAvailable()) {
                provider = p;
                break;
            }
        }
        provider.fetchOaid(new OaidCallback() {
            @Override
            public void onSuccess(String id) {
                // Only a success is kept. After an error the next fetch asks a provider again.
                oaid = id;
                callback.onSuccess(id);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }
}
