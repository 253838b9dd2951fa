/*
 * Obtains the device OAID, choosing the method by manufacturer. getOaid returns the static
 * cachedOaid when it is non-blank. Otherwise, Vivo, Nubia, Xiaomi and BlackShark are queried on
 * the calling thread. Other known vendors, plus devices detected as Freeme OS or SSUI, go through
 * fetchOaid, and any other device yields null. fetchOaid runs the vendor query on a new thread;
 * off the main thread it also waits up to 200 ms on a lock condition for that thread to signal. In
 * both cases it returns whatever cachedOaid holds when it finishes, and the worker's callback
 * fills cachedOaid and the user callback only with non-blank results.
 */
package com.torrotra.sdk.rmb.util.oaid.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class OaidHelper {
    /**
     * The unit paired with the value 200 in every timed wait in this package, giving waits of 200
     * ms.
     */
    public static final TimeUnit timeout = TimeUnit.MILLISECONDS;
    public OaidCallback callback;
    /**
     * Static, so all instances share it; a non-blank value makes getOaid skip every query.
     */
    public static String cachedOaid;

    public ReentrantLock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();
    /**
     * Set while fetchOaid may still be waiting. The worker signals only while it is true, so a
     * caller that has already timed out is not signalled.
     */
    public boolean waiting = false;

    public OaidHelper(OaidCallback oaidCallback) {
        this.callback = oaidCallback;
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) through reflection with the default
     * "unknown". Any failure returns null.
     */
    public final String getSystemProperty(String str) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get",
                    new Class[]{String.class, String.class});
            return (String) getMethod.invoke(systemProperties, new Object[]{str, "unknown"});
        } catch (Throwable th) {
            return null;
        }
    }

    public final boolean isSsuiDevice() {
        String systemProperty = getSystemProperty("ro.ssui.product");
        // True only when the property is set to a value other than "unknown".
        return !TextUtils.isEmpty(systemProperty) && !systemProperty.equalsIgnoreCase("unknown");
    }

    public final boolean isFreemeOs() {
        String systemProperty = getSystemProperty("ro.build.freeme.label");
        // True only when the Freeme label property equals "FREEMEOS", ignoring case.
        return !TextUtils.isEmpty(systemProperty) && systemProperty.equalsIgnoreCase("FREEMEOS");
    }

    /**
     * The parameter is not used; the result is Build.MANUFACTURER in upper case.
     */
    public static String getManufacturer(OaidHelper oaidHelper) {
        return Build.MANUFACTURER.toUpperCase();
    }

    public final String fetchOaid(final Context context) {
        boolean mainThread = false;
        // On the main thread fetchOaid never waits. Vendor ServiceConnection callbacks are
        // delivered on the main thread, so blocking it would keep the result from arriving. The
        // method then returns cachedOaid as it stands, usually before the worker has finished.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mainThread = true;
        }
        final OaidCallback resultCallback = new OaidCallback() {
            public final void onResult(@NonNull String str) {
                // Null or blank results are dropped, so a failed query changes neither cachedOaid
                // nor the user callback.
                if (str != null && str.trim().length() > 0) {
                    cachedOaid = str;
                    if (callback != null) {
                        callback.onResult(str);
                    }
                }
            }
        };

        if (!mainThread) {
            // The lock is taken before the worker starts. The worker's signalAll then has to wait
            // until await releases the lock, so the signal cannot be lost before the wait begins.
            lock.lock();
        }

        try {
            waiting = true;
            final boolean startedOnMainThread = mainThread;
            new Thread(new Runnable() {
                public final void run() {
                    try {
                        // Specific vendors are dispatched first. Freeme OS and SSUI devices,
                        // detected by manufacturer string or system property, reach the final else
                        // and use CropIntent, as ZTE does.
                        if ("ASUS".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                            new AsusIdProvider(context).queryOaid(resultCallback);
                        } else if ("HUAWEI".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                            new HuaweiIdProvider(context).queryOaid(resultCallback);
                        } else if ("OPPO".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                            new GenericCharWidths(context).queryOaid(resultCallback);
                        } else if ("ONEPLUS".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                            new TaskSorter(context).queryOaid(resultCallback);
                        } else if ("ZTE".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                            new CropIntent(context).queryOaid(resultCallback);
                        } else if (!"FERRMEOS".equals(getManufacturer(OaidHelper.this).toUpperCase())
                                && !isFreemeOs()
                                && !"SSUI".equals(getManufacturer(OaidHelper.this).toUpperCase())
                                && !isSsuiDevice()) {
                            if ("LENOVO".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                                new LenovoIdProvider(context).queryOaid(resultCallback);
                            } else if ("MOTOLORA".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                                new LenovoIdProvider(context).queryOaid(resultCallback);
                            } else if ("MEIZU".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                                try {
                                    context.getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
                                } catch (Throwable th1) {
                                }
                                // Meizu: the openidsdk content provider is queried with the
                                // selection argument "oaid", and the result is read from the
                                // "value" column of the first row.
                                Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                                ContentResolver contentResolver = context.getContentResolver();
                                String str = null;
                                Cursor cursor;
                                try {
                                    cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
                                } catch (Throwable th1) {
                                    cursor = null;
                                }
                                if (cursor != null && !cursor.isClosed()) {
                                    try {
                                        cursor.moveToFirst();
                                        int columnIndex = cursor.getColumnIndex("value");
                                        // Only a column index above 0 is read; otherwise str
                                        // becomes "", which resultCallback ignores.
                                        str = columnIndex > 0 ? cursor.getString(columnIndex) : "";
                                        try {
                                            // The "code" and "expired" columns are read but their
                                            // values are discarded.
                                            int columnIndex2 = cursor.getColumnIndex("code");
                                            if (columnIndex2 > 0) {
                                                cursor.getInt(columnIndex2);
                                            }
                                            int columnIndex3 = cursor.getColumnIndex("expired");
                                            if (columnIndex3 > 0) {
                                                cursor.getLong(columnIndex3);
                                            }
                                        } catch (Throwable th1) {
                                        }
                                    } catch (Throwable th1) {
                                        str = "";
                                    }
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }

                                // A null str, from a failed query, is passed on and ignored by
                                // resultCallback.
                                if (resultCallback != null) {
                                    resultCallback.onResult(str);
                                }
                            } else if ("SAMSUNG".equals(getManufacturer(OaidHelper.this).toUpperCase())) {
                                new CropPage(context).queryOaid(resultCallback);
                            }
                        } else {
                            new CropIntent(context).queryOaid(resultCallback);
                        }
                    } catch (Throwable th2) {
                    }

                    // A worker started on the main thread has nothing to signal, because that
                    // caller never awaits.
                    if (waiting && !startedOnMainThread) {
                        lock.lock();
                        try {
                            condition.signalAll();
                        } catch (Throwable th3) {

                        }
                        lock.unlock();
                    }
                }
            }).start();
            // 非主线程最多等待 200ms 取结果
            if (!mainThread) {
                // Returns on signal or after 200 ms; either way the result is the current
                // cachedOaid, not a value handed back by the worker.
                condition.await(200, timeout);
            }
            waiting = false;
        } catch (Throwable th5) {
            // On an exception the lock is released only on the non-main path, the only path that
            // took it.
            if (!mainThread) {
                lock.unlock();
                waiting = false;
                return cachedOaid;
            }
            waiting = false;
            return cachedOaid;
        }
        // The main-thread path never took the lock, so it returns without unlocking.
        if (mainThread) {
            waiting = false;
            return cachedOaid;
        }
        lock.unlock();
        waiting = false;
        return cachedOaid;
    }

    public interface OaidCallback {
        void onResult(@NonNull String str);
    }

    /**
     * Resolves the OAID for this device: it prefers the cached value, then takes a
     * per-manufacturer route, and returns the current cache if anything throws.
     */
    public final String getOaid(Context context) {
        String trim;
        String manufacturer = Build.MANUFACTURER;
        // The upper-cased string is not used; the branches below call getManufacturer instead.
        manufacturer.toUpperCase();
        try {
            // A non-blank cache is returned at once and sent to the callback again, without any
            // query.
            if (cachedOaid != null && cachedOaid.trim().length() > 0) {
                String str = cachedOaid;
                if (callback != null) {
                    callback.onResult(cachedOaid);
                }
                return str;
            } else if ("ASUS".equals(getManufacturer(this).toUpperCase())) {
                // For fetchOaid vendors, the callback fires from the worker and only for non-blank
                // results. cachedOaid is then set to fetchOaid's return, the cache value read when
                // its wait ended.
                String str2 = fetchOaid(context);
                cachedOaid = str2;
                trim = str2;
            } else if ("HUAWEI".equals(getManufacturer(this).toUpperCase())) {
                String str3 = fetchOaid(context);
                cachedOaid = str3;
                trim = str3;
            } else if ("LENOVO".equals(getManufacturer(this).toUpperCase())) {
                String str4 = fetchOaid(context);
                cachedOaid = str4;
                trim = str4;
            } else if ("MOTOLORA".equals(getManufacturer(this).toUpperCase())) {
                String str5 = fetchOaid(context);
                cachedOaid = str5;
                trim = str5;
            } else if ("MEIZU".equals(getManufacturer(this).toUpperCase())) {
                String str6 = fetchOaid(context);
                cachedOaid = str6;
                trim = str6;
            } else if ("NUBIA".equals(getManufacturer(this).toUpperCase())) {
                // Nubia is queried on this thread, and the callback receives the result even when
                // it is null or blank.
                String oaid = new NubiaIdProvider(context).getOaid();
                cachedOaid = oaid;
                if (callback != null) {
                    callback.onResult(oaid);
                }
                trim = oaid;
            } else if ("OPPO".equals(getManufacturer(this).toUpperCase())) {
                String str7 = fetchOaid(context);
                cachedOaid = str7;
                trim = str7;
            } else if ("SAMSUNG".equals(getManufacturer(this).toUpperCase())) {
                String str8 = fetchOaid(context);
                cachedOaid = str8;
                trim = str8;
            } else if ("VIVO".equals(getManufacturer(this).toUpperCase())) {
                // Vivo: reads "value" from the first row of the IdProvider content URI on this
                // thread. The result is null when the provider returns no cursor or no rows.
                Uri parse = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                Cursor query = context.getContentResolver().query(parse, null, null, null, null);
                String str9 = null;
                if (query != null) {
                    if (query.moveToNext()) {
                        str9 = query.getString(query.getColumnIndex("value"));
                    }
                    query.close();
                }
                cachedOaid = str9;
                if (callback != null) {
                    callback.onResult(str9);
                }
                trim = str9;
            } else if ("XIAOMI".equals(getManufacturer(this).toUpperCase())) {
                // Xiaomi and BlackShark both use CropUiEvent on this thread, and the callback gets
                // the result whatever it is.
                String oaid2 = new CropUiEvent(context).getOaid();
                cachedOaid = oaid2;
                if (callback != null) {
                    callback.onResult(oaid2);
                }
                trim = oaid2;
            } else if ("BLACKSHARK".equals(getManufacturer(this).toUpperCase())) {
                String oaid3 = new CropUiEvent(context).getOaid();
                cachedOaid = oaid3;
                if (callback != null) {
                    callback.onResult(oaid3);
                }
                trim = oaid3;
            } else if ("ONEPLUS".equals(getManufacturer(this).toUpperCase())) {
                String str10 = fetchOaid(context);
                cachedOaid = str10;
                trim = str10;
            } else if ("ZTE".equals(getManufacturer(this).toUpperCase())) {
                String str11 = fetchOaid(context);
                cachedOaid = str11;
                trim = str11;
            } else {
                // The nested checks mean that a manufacturer not listed above, which is neither
                // Freeme OS nor SSUI, clears the cache and returns null without calling the
                // callback.
                if (!"FERRMEOS".equals(getManufacturer(this).toUpperCase())) {
                    if (!isFreemeOs()) {
                        if (!"SSUI".equals(getManufacturer(this).toUpperCase())) {
                            if (!isSsuiDevice()) {
                                cachedOaid = null;
                                trim = cachedOaid;
                                return trim;
                            }
                        }
                    }
                }
                // Freeme OS and SSUI devices go through fetchOaid, whose worker routes them to
                // CropIntent.
                String str12 = fetchOaid(context);
                cachedOaid = str12;
                trim = str12;
            }
            return trim;
        } catch (Throwable th) {
            // Any throwable, such as from a content-provider query, returns the cache as it
            // stands.
            return cachedOaid;
        }
    }
}
