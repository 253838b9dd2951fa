/*
 * Bottom dialog that shows an app's name, company and version, links to privacy, permission and
 * function pages, and one button whose action depends on a download state from 0 to 3. updateState
 * stores the state and relabels the tip text. The button handler reads that state, moves it one
 * step, and starts, pauses, resumes or installs through a FileDownloader taken from the attached
 * callback. The handler works through the shared AppGlobals.downloadCheckDialog rather than this
 * instance, so it acts only while that global dialog is showing.
 */
package com.torrotra.sdk.rmb.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrotra.sdk.rmb.R;
import com.torrotra.sdk.rmb.entity.AdResponse;

import java.util.List;

public final class DownloadCheckDialog extends Dialog {
    public RichDownProgressButton progressButton;
    public TextView permissionText;
    public TextView privacyText;
    public TextView nameText;
    public Context context;
    public ImageView closeButton;
    /**
     * Set from outside before the user clicks. The button handler casts it to DownloadCheckAction
     * before its try block, so any other implementation makes the click throw.
     */
    public DownloadCheckCallback actionCallback;
    public TextView versionText;
    public TextView tipText;
    public TextView companyText;
    public TextView functionText;
    public RelativeLayout btnLayout;
    public  AdResponse.AdContent adInfo;

    public  int state;

    public DownloadCheckDialog(@NonNull Context context, AdResponse.AdContent advertise, int downState) {
        super(context, R.style.rmb_rich_mob_video_tip_dialog);
        this.context = context;
        this.adInfo = advertise;
        // 0:未开始；1：进行中；2：暂停；3：结束
        this.state = downState;

    }

    /**
     * The state is stored before any view is touched, so a call made before onCreate keeps the new
     * state even though setText then throws into the catch. State 3 also fills the progress button
     * to 100. Values outside 0 to 3 change only the stored state.
     */
    public final void updateState(int downState) {
        try {
            this.state = downState;
            switch (state) {
                case 0:
                    tipText.setText("立即下载");
                    return;
                case 1:
                    tipText.setText("正在下载");
                    return;
                case 2:
                    tipText.setText("暂停下载");
                    return;
                case 3:
                    tipText.setText("立即安装");
                    progressButton.setProgress(100);
                    return;
                default:
                    return;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rmb_rich_mob_down_check);
        // Back presses and outside taps cannot close the dialog, so only the close button
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // -2 is WRAP_CONTENT, so the window spans the full width and its height fits the content
        // at the bottom.
        getWindow().setLayout(-1, -2); // -1表示matchParent
        getWindow().setGravity(Gravity.BOTTOM);
        closeButton = (ImageView) findViewById(R.id.rich_down_check_close);
        nameText = (TextView) findViewById(R.id.rich_down_check_name);
        companyText = (TextView) findViewById(R.id.rich_down_check_company);
        versionText = (TextView) findViewById(R.id.rich_down_check_version);
        privacyText = (TextView) findViewById(R.id.rich_down_check_privacy);
        permissionText = (TextView) findViewById(R.id.rich_down_check_permission);
        functionText = (TextView) findViewById(R.id.rich_down_check_function);
        progressButton = (RichDownProgressButton) findViewById(R.id.rich_down_check_progress);
        tipText = (TextView) findViewById(R.id.rich_down_check_tip);
        btnLayout = (RelativeLayout) findViewById(R.id.rich_down_check_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionCallback != null) {
                    // The state is read once, so one click moves exactly one step even though
                    // updateState changes the state right away.
                    int downState = state;
                    DownloadCheckAction action = (DownloadCheckAction) actionCallback;
                    // 根据当前状态：开始下载、暂停、继续下载或安装
                    try {
                        // If this instance is not the one held in AppGlobals, the label of that
                        // other dialog is the one updated.
                        if (AppGlobals.downloadCheckDialog.isShowing()) {
                            // Transitions: 0 becomes 1 and starts the download; 1 becomes 2 and
                            // sets the paused flag; 2 becomes 1, clears the flag and starts again;
                            // 3 installs and keeps the state.
                            if (downState == 0) {
                                AppGlobals.downloadCheckDialog.updateState(1);
                                FileDownloader downloader = action.downloader;
                                if (downloader != null) {
                                    downloader.start();
                                }
                            } else if (downState == 1) {
                                AppGlobals.downloadCheckDialog.updateState(2);
                                FileDownloader downloader = action.downloader;
                                if (downloader != null) {
                                    downloader.paused = true;
                                }
                            } else if (downState == 2) {
                                AppGlobals.downloadCheckDialog.updateState(1);
                                FileDownloader downloader = action.downloader;
                                if (downloader != null) {
                                    downloader.paused = false;
                                    downloader.start();
                                }
                            } else if (downState == 3) {
                                // The path is set by DownloadFlowListener.onDownloadComplete.
                                // While it is null the click does nothing.
                                String filePath = AppGlobals.downloadedFilePath;
                                if (filePath != null) {
                                    AppGlobals.installApk(action.context, filePath);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // Applies the state given to the constructor, now that tipText and progressButton exist.
        updateState(state);
        try {
            // Each text view is hidden when its string is empty. Each link view is hidden, with no
            // listener, when its list or URL is empty.
            if (adInfo != null) {
                if (!TextUtils.isEmpty(adInfo.appName)) {
                    nameText.setVisibility(View.VISIBLE);
                    nameText.setText(adInfo.appName);
                } else {
                    nameText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(adInfo.companyName)) {
                    companyText.setVisibility(View.VISIBLE);
                    companyText.setText(adInfo.companyName);
                } else {
                    companyText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(adInfo.appVersion)) {
                    versionText.setText(adInfo.appVersion);
                    versionText.setVisibility(View.VISIBLE);
                } else {
                    versionText.setVisibility(View.GONE);
                }
                List privacyList = adInfo.privacyUrls;
                if (privacyList == null || privacyList.size() <= 0) {
                    privacyText.setVisibility(View.GONE);
                } else {

                    privacyText.setVisibility(View.VISIBLE);
                    // PrivacyClickListener reads privacyUrls.get(0), which the non-empty check
                    // here ensures exists.
                    privacyText.setOnClickListener(new PrivacyClickListener(this));
                }
                List permissions = adInfo.permissions;
                if (permissions == null || permissions.size() <= 0) {
                    permissionText.setVisibility(View.GONE);
                } else {

                    permissionText.setVisibility(View.VISIBLE);
                    // The same list is handed over, and its non-empty check lets
                    // PermissionClickListener fall back to entry 0.
                    permissionText.setOnClickListener(new PermissionClickListener(this, permissions));
                }
                if (TextUtils.isEmpty(adInfo.functionUrl)) {
                    functionText.setVisibility(View.GONE);
                } else {
                    functionText.setVisibility(View.VISIBLE);
                    functionText.setOnClickListener(new FunctionClickListener(this));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Declares no methods. Click handling casts it to DownloadCheckAction to reach a downloader
     * and a context.
     */
    public static interface DownloadCheckCallback {
    }
}
