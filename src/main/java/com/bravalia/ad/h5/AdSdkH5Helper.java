/*
 * Routes an ad's landing target to the right place. skipDeeplink builds a VIEW intent for a
 * deeplink, checks that something can handle it, and optionally asks for confirmation through one
 * shared dialog. It then opens the link via ReflectUtil and reports the outcome to a
 * DialogCallback as sure or cancel. skipH5Activity sends http URLs to AdSdkH5Activity, passing the
 * ad's settings as extras, and sends other schemes to a plain VIEW intent. skipSplashH5Callback
 * stores a static splash listener that other code reads through getSplashAdListener or clears
 * through releaseSplashAdListener. The isDialogShowing flag keeps a second confirmation dialog
 * from opening while one is up.
 */
package com.bravalia.ad.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravalia.ad.BHAdSdk;
import com.bravalia.ad.custom_ad.AdapterCustomSplashAdLoader;
import com.bravalia.ad.custom_ad.CustomReport;
import com.bravalia.ad.custom_ad.http.CustomAdPosResult;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.DialogUtils;
import com.bravalia.ad.util.ReflectUtil;
import com.bravalia.ad.util.ReportUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSdkH5Helper {

    /**
     * Set by skipSplashH5Callback and cleared by releaseSplashAdListener, which skipH5 calls.
     * Being static, the last stored listener stays reachable until it is cleared.
     */
    private static AdapterCustomSplashAdLoader.AdCloseListener sSplashAdListener;
    /**
     * True from the moment showDeeplinkSureDialog claims the dialog until the user answers. A
     * second call made while it is true returns without showing anything and without notifying its
     * callback.
     */
    private static final AtomicBoolean isDialogShowing = new AtomicBoolean(false);

    public interface DialogCallback {
        void sure();

        void cancel();
    }


    /**
     * A null or empty pkg leaves the intent implicit, so any app that handles the URI can match.
     * Otherwise only that package is matched.
     */
    private static Intent createDeeplinkIntent(String deeplinkUrl, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        return intent;
    }

    /**
     * Clears the showing flag before forwarding the answer, so the original callback can itself
     * open another dialog.
     */
    private static DialogCallback createDialogCallback(DialogCallback originalCallback) {
        return new DialogCallback() {
            @Override
            public void sure() {
                resetDialogState();
                notifySure(originalCallback);
            }

            @Override
            public void cancel() {
                resetDialogState();
                notifyCancel(originalCallback);
            }
        };
    }

    /**
     * On confirmation the deeplink is opened, and the final sure or cancel comes from the status
     * check, not from the button pressed.
     */
    private static DialogCallback createWrappedCallback(Context context, Intent intent, DialogCallback callback) {
        return new DialogCallback() {
            @Override
            public void sure() {
                openDeeplinkAndNotify(context, intent, callback);
            }

            @Override
            public void cancel() {
                notifyCancel(callback);
            }
        };
    }

    public static AdapterCustomSplashAdLoader.AdCloseListener getSplashAdListener() {
        return sSplashAdListener;
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which are
     * the ones an implicit startActivity can reach.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList != null && !resolveInfoList.isEmpty();
    }

    /**
     * A null callback is ignored. Anything the callback throws is logged and swallowed, so the
     * caller's flow continues.
     */
    private static void notifyCallback(DialogCallback callback, boolean isSure) {
        if (callback != null) {
            try {
                if (isSure) {
                    callback.sure();
                } else {
                    callback.cancel();
                }
            } catch (Throwable e) {
                ALog.e("DeeplinkDialogManager", "Callback error");
            }
        }
    }

    private static void notifyCancel(DialogCallback callback) {
        notifyCallback(callback, false);
    }

    private static void notifySure(DialogCallback callback) {
        notifyCallback(callback, true);
    }

    /**
     * The callback is notified from the status callback: sure when ReflectUtil reports that the
     * flow should continue, cancel otherwise.
     */
    private static void openDeeplinkAndNotify(Context context, Intent intent, DialogCallback callback) {
        ReflectUtil.openDeeplink(context, intent);
        ReflectUtil.checkDeeplinkStatus(context, new ReflectUtil.DeeplinkStatusCallback() {
            @Override
            public void onStatusChecked(boolean shouldContinue) {
                if (shouldContinue) {
                    notifySure(callback);
                } else {
                    notifyCancel(callback);
                }
            }
        });
    }

    public static void releaseSplashAdListener() {
        sSplashAdListener = null;
    }

    private static void resetDialogState() {
        isDialogShowing.set(false);
    }

    private static boolean shouldShowDialog(Context context, boolean isShowSureDialog) {
        return isShowSureDialog && context instanceof Activity;
    }

    public static void showDeeplinkSureDialog(Context context, final DialogCallback callback) {
        // Dialogs must be shown on the main thread, so a call from another thread re-posts itself
        // to the main looper and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                showDeeplinkSureDialog(context, callback);
            });
            return;
        }

        if (context == null) {
            notifyCancel(callback);
            return;
        }

        // compareAndSet makes the claim atomic. A caller that loses the race gets no callback at
        // all.
        if (!isDialogShowing.compareAndSet(false, true)) {
            return;
        }

        // A finishing activity cannot host a dialog, so the claim is released and the caller gets
        // cancel.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                resetDialogState();
                notifyCancel(callback);
                return;
            }
        }

        DialogCallback dialogCallback = createDialogCallback(callback);

        DialogUtils.show(context, "是否打开应用", dialogCallback);
    }

    /**
     * Every failure path ends in cancel: an empty URL, no resolving activity, or any exception.
     * This includes the NullPointerException from a null context inside isIntentAvailable.
     */
    public static void skipDeeplink(Context context, String deeplinkUrl, String pkg, boolean isShowSecondarySureDialog, final DialogCallback callback) {
        try {
            if (TextUtils.isEmpty(deeplinkUrl)) {
                notifyCancel(callback);
                return;
            }

            Intent intent = createDeeplinkIntent(deeplinkUrl, pkg);
            if (!isIntentAvailable(context, intent)) {
                notifyCancel(callback);
                return;
            }

            // Confirmation is only possible when the ad asks for it and the context is an
            // Activity. Otherwise the link opens immediately.
            if (shouldShowDialog(context, isShowSecondarySureDialog)) {
                DialogCallback wrappedCallback = createWrappedCallback(context, intent, callback);
                showDeeplinkSureDialog(context, wrappedCallback);
            } else {
                openDeeplinkAndNotify(context, intent, callback);
            }
        } catch (Throwable e) {
            ALog.e("skipDeeplink", "Failed to handle deep link: ");
            notifyCancel(callback);

        }

    }

    /**
     * Clears any stored splash listener first, so a listener from an earlier splash jump is not
     * kept around for this jump.
     */
    public static boolean skipH5(Context context, CustomAdPosResult responsePosDataBean, CustomReport customReport) {
        releaseSplashAdListener();
        return skipH5Activity(context, responsePosDataBean, customReport);
    }

    private static boolean skipH5Activity(Context context, CustomAdPosResult responsePosDataBean, CustomReport customReport) {
        String urlStr = responsePosDataBean.getJumpPage();
        ALog.i("", "skipH5:" + urlStr);
        if (TextUtils.isEmpty(urlStr)) {
            return false;
        }
        // Falls back to the SDK-wide context. That context need not be an Activity, which is why
        // both branches below add FLAG_ACTIVITY_NEW_TASK.
        if (context == null) {
            context = BHAdSdk.getInstance().getContext();
        }
        if (context != null) {
            try {
                if (urlStr.startsWith("msx://")) {
                    return false;
                }
                Intent intent;
                // Any URL starting with http, including https, opens the in-SDK web page. The
                // report object is parked in ReportUtils under a fresh key, and only that key
                // travels in the intent.
                if (urlStr.startsWith("http")) {
                    intent = new Intent(context, AdSdkH5Activity.class);
                    String key = ReportUtils.createKey();
                    ReportUtils.getInstance().addReport(key, customReport);
                    intent.putExtra("report_key", key);
                    intent.putExtra("url_str", urlStr);
                    intent.putExtra("isDownload", responsePosDataBean.isDownload());
                    intent.putExtra("isOutFunction", responsePosDataBean.isOutFunction());
                    intent.putExtra("posPlatName", responsePosDataBean.getChannelName());
                    intent.putExtra("inFunctionPosId", responsePosDataBean.getPostId());
                    intent.putExtra("isShowSureDialog", responsePosDataBean.isShowSecondarySureDialog());

                    CustomAdPosResult.HeadersBean headersBean = responsePosDataBean.mHeadersBean;
                    // A non-empty requested header value takes precedence over getPkg() as the
                    // package passed on.
                    if (headersBean != null && !TextUtils.isEmpty(headersBean.requested)) {
                        intent.putExtra("PKG", responsePosDataBean.mHeadersBean.requested);
                    } else {
                        intent.putExtra("PKG", responsePosDataBean.getPkg());
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(urlStr);
                    intent.setData(content_url);
                    // CLEAR_TASK combined with NEW_TASK clears any existing task of the target
                    // before the target is started.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Throwable e) {
            }
        }
        return false;
    }


    /**
     * The listener is stored before the jump so the opened page can reach it through
     * getSplashAdListener. If nothing was started, the listener gets onAdClose at once and stays
     * stored.
     */
    public static void skipSplashH5Callback(Context context, CustomAdPosResult responsePosDataBean, AdapterCustomSplashAdLoader.AdCloseListener listener, CustomReport customReport) {

        sSplashAdListener = listener;
        boolean skipSuccess = skipH5Activity(context, responsePosDataBean, customReport);
        if (!skipSuccess) {
            if (listener != null) {
                listener.onAdClose();
            }
        }
    }
}
