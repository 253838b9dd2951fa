/*
 * Shows messages in a centered custom toast inflated from view_center_toast, always on the UI
 * thread. showToast keeps one shared toast in static fields and reuses it. Within 2000 ms of its
 * creation, a different message replaces the text and the same message shows nothing new; after
 * that window the old toast is cancelled and a fresh one is built. showToastLong and
 * showToastShort build a new toast on every call and share no state. cancel drops the shared toast
 * so that the next showToast starts over.
 */
package com.lornera.common.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.lornera.common.R;
import com.lornera.common.app.AppConfigs;

/**
 * function：吐司
 */
public class ToastInstanceUtils {
    /**
     * Shared state of showToast: the current toast and its text view, the last text shown, and the
     * creation time (oneTime) and latest call time (twoTime), both in milliseconds.
     */
    private static volatile Toast mToast;
    private static volatile TextView mTvToast;
    private static volatile String oldMsg;
    private static volatile long oneTime;
    private static volatile long twoTime;

    public static Toast getToast() {
        return mToast;
    }

    public static TextView getTvToast() {
        return mTvToast;
    }

    public static String getOldMsg() {
        return oldMsg;
    }

    //在想要销毁时调用这个方法
    public static void cancel() {
        // Clears both the toast and its text view, so showToast treats its next call as first use.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            mTvToast = null;
        }
    }

    public static long getOneTime() {
        return oneTime;
    }

    public static long getTwoTime() {
        return twoTime;
    }

    public static void setToast(Toast mToast) {
        ToastInstanceUtils.mToast = mToast;
    }

    public static void setTvToast(TextView mTvToast) {
        ToastInstanceUtils.mTvToast = mTvToast;
    }

    public static void setOldMsg(String oldMsg) {
        ToastInstanceUtils.oldMsg = oldMsg;
    }

    public static void setOneTime(long oneTime) {
        ToastInstanceUtils.oneTime = oneTime;
    }

    public static void setTwoTime(long twoTime) {
        ToastInstanceUtils.twoTime = twoTime;
    }

    /**
     * 自定义toast 样式显示
     */
    public static void showToast(String message) {
        // The toast and the shared fields are touched only inside this Runnable, on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty message shows nothing and leaves the shared state as it was.
                if (message == null || message.isEmpty()) {
                    // 接口对空或提示为空，不做处理
                    return;
                }
                // Without an application context no toast can be built, so the call is dropped.
                if (AppConfigs.INSTANCE.getApplicationContext2() == null) {
                    return;
                }
                // First use, or after a reset: build the toast, keep its text view for later
                // updates, and record the message and creation time that later calls compare
                // against.
                if (getToast() == null) {
                    setToast(new Toast(AppConfigs.INSTANCE.getApplicationContext2()));
                    LayoutInflater inflate = LayoutInflater.from(AppConfigs.INSTANCE.getApplicationContext2());
                    View toast_view = inflate.inflate(R.layout.view_center_toast, null);
                    TextView view = toast_view.findViewById(R.id.tv_message);
                    setTvToast(view);
                    getTvToast().setText(message);

                    getToast().setView(toast_view);
                    getToast().setGravity(Gravity.CENTER, 0, 0);
                    getToast().setDuration(Toast.LENGTH_LONG);
                    getToast().show();

                    setOldMsg(message);
                    setOneTime(System.currentTimeMillis());
                } else {
                    setTwoTime(System.currentTimeMillis());
                    // Example: for a toast created at t=10000, a call at t=12500 gives 2500 >
                    // 2000, so the toast is cancelled and showToast rebuilds it. A call at t=11500
                    // with new text only swaps the text.
                    if (getTwoTime() - getOneTime() > 2000) {
                        if (getToast() != null) {
                            getToast().cancel();
                        }
                        setToast(null);
                        setTvToast(null);
                        showToast(message);
                    } else if (!message.equals(getOldMsg())) {
                        // 获取TextView
                        if (getTvToast() != null) {
                            // Same toast with new text: update the view and show it again.
                            setOldMsg(message);
                            getTvToast().setText(message);
                            getToast().show();
                        } else {
                            // Without a text view the toast can't be updated, so it is discarded
                            // and rebuilt 150 ms later by a fresh showToast call.
                            if (getToast() != null) {
                                getToast().cancel();
                            }
                            setToast(null);
                            setTvToast(null);
                            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(message);
                                }
                            }, 150);
                        }
                    }
                }
            }
        });

    }

    /**
     * 自定义toast 样式显示
     * 吐司较长时间
     */
    public static void showToastLong(String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds an independent toast and touches none of showToast's shared fields, so it
                // neither replaces nor is replaced by the shared toast.
                Toast toast = new Toast(AppConfigs.INSTANCE.getApplicationContext2());
                LayoutInflater inflate = LayoutInflater.from(AppConfigs.INSTANCE.getApplicationContext2());
                View toast_view = inflate.inflate(R.layout.view_center_toast, null);
                TextView view = toast_view.findViewById(R.id.tv_message);
                view.setText(message);

                toast.setView(toast_view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        });

    }

    /**
     * 自定义toast 样式显示
     * 吐司较短时间
     */
    public static void showToastShort(String message) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(AppConfigs.INSTANCE.getApplicationContext2());
                LayoutInflater inflate = LayoutInflater.from(AppConfigs.INSTANCE.getApplicationContext2());
                View toast_view = inflate.inflate(R.layout.view_center_toast, null);
                TextView view = toast_view.findViewById(R.id.tv_message);
                view.setText(message);

                toast.setView(toast_view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // The only difference from showToastLong is LENGTH_SHORT.
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });

    }
}
