/*
 * Extends the platform WebView with a thin horizontal progress bar drawn over its content and a
 * fixed set of page settings. The attribute constructor builds the bar, reads the web_isCache
 * attribute, and then applies script, layout, zoom and storage settings; the storage step picks
 * the cache mode from connectivity at that moment. animateProgress moves the bar toward a new
 * value, and the shared listener shows the bar while it animates and hides it on reaching 100.
 * onScrollChanged keeps the bar at the top of the visible area.
 */
package com.lornera.common.views.web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.lornera.common.R;
import com.lornera.common.app.BuildInfo;

public class X5WebView extends WebView {

    /**
     * Only this constructor creates progressBar and webSettings; the one-argument constructor
     * leaves both null, so the progress and settings methods need a view built through this one.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        databasePath = PathUtils.getExternalAppCachePath();
        //初始化进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        //设置进度条
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(5.0F));
        progressBar.setLayoutParams(layoutParams);
        Drawable progressDrawable = ResourceUtils.getDrawable(R.drawable.shape_web_progress_bar_states);
        progressBar.setProgressDrawable(progressDrawable);
        // The bar becomes a child of the web view itself, so it scrolls with the page unless
        // onScrollChanged moves it.
        addView(progressBar);
        TypedArray a = obtainStyledAttrs(context, attrs, R.styleable.X5WebView);
        // When the attribute is absent cacheEnabled stays true; an exception while reading is only
        // printed, and the finally block always recycles the TypedArray.
        try {
            cacheEnabled = a.getBoolean(R.styleable.X5WebView_web_isCache, true);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            a.recycle();
        }
        //是否打开Webview调试功能
        WebView.setWebContentsDebuggingEnabled(BuildInfo.d());
        // databasePath and webSettings must both be set before the two configure calls, which
        // dereference them.
        webSettings = this.getSettings();
        configureWebSettings();
        configureStorage();
        setEnabled(true);
    }

    public final TypedArray obtainStyledAttrs(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    public final void configureStorage() {
        webSettings.setDatabaseEnabled(true);//支持Database存储
        webSettings.setDomStorageEnabled(true);//支持DOM存储
        webSettings.setDatabasePath(databasePath);
        // Connectivity is checked only here: offline the view prefers cached pages and falls back
        // to the network, online it uses the default policy, and the choice is not revisited when
        // the network changes.
        if (!NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 从缓存取
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebSettings() {
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        webSettings.setGeolocationEnabled(true);
        //禁止缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        //隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        //根据百分比显示页面字体的大小
        webSettings.setTextZoom(100);
    }

    /**
     * Clears autofill form data, the cache including its disk files (the true argument), and the
     * back/forward history.
     */
    public final void clearBrowsingData() {
        clearFormData();
        clearCache(true);
        clearHistory();
    }

    /**
     * Animates the progress bar from its current value to the given progress.
     */
    public void animateProgress(WebView webView, int newProgress) {
        // Nothing animates while the bar is hidden through setProgressVisible(false); for example,
        // a move from 30 to 100 runs for 400 ms, and at its end the listener sees 100 and hides
        // the bar.
        if (progressVisible) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
            animator.setDuration(400);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(progressAnimatorListener);
            animator.start();
        }
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        if(progressVisible){
            progressBar.setVisibility(VISIBLE);
        }else {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * Shared by every animator from animateProgress; its start callback shows a bar that an
     * earlier run hid at 100, so the next load is visible again.
     */
    public Animator.AnimatorListener progressAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(@NonNull Animator animation) {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(@NonNull Animator animation) {
            if (progressBar.getProgress() == 100) {
                progressBar.setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(@NonNull Animator animation) {

        }

        @Override
        public void onAnimationRepeat(@NonNull Animator animation) {

        }
    };

    // 滚动时调整进度条的布局参数
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting y to the scroll offset t keeps the bar at the top of the view, e.g. at t=300 the
        // bar sits at y=300; if the cast fails, the trace is printed and the bar stays put.
        try {
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.y = t;
            progressBar.setLayoutParams(lp);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public X5WebView(Context context) {
        super(context);
    }

    /**
     * Field initializers run after the super constructor and before the constructor body, so these
     * defaults hold even though they are declared last.
     */
    public boolean cacheEnabled = true;//是否缓存数据
    public String databasePath;
    public WebSettings webSettings;
    public ProgressBar progressBar;
    public boolean progressVisible = true;
}
