/*
 * Builds a vertical, centered column with a shake icon loaded from bundled assets above a two-line
 * white bold caption. showBackground swaps the static background for a ShakeBackgroundDrawable and
 * posts StartShakeRunnable to the UI queue. stopShake and onDetachedFromWindow run the same
 * teardown: hide the view, cancel shakeAnimator directly on the main thread or post
 * StopShakeRunnable from any other thread, then stop the background drawable if one was set.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.ad.ly.R;
import cj.mobile.jt.common.utils.DensityUtils;
import cj.mobile.jt.core.JuTuiAssets;

/**
 * 摇一摇图标
 */
public final class ShakeView extends LinearLayout {

    //图标
    public ImageView iconView;
    //文字
    public TextView textView;
    public ObjectAnimator shakeAnimator;

    //背景动画
    public ShakeBackgroundDrawable shakeBackground;

    //尺寸配置（dp单位）
    public float iconSize = 37.5f;
    /**
     * Both sizes are read only by initViews, so changing them later leaves existing children as
     * they are; iconSize goes through dp2px while textSize goes to TextView.setTextSize, which
     * treats it as sp.
     */
    public float textSize = 14f;

    public ShakeView(Context context) {
        this(context, null, true);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, true);
    }

    public ShakeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Passing init false builds an empty layout; initViews must then be called before iconView and
     * textView are non-null.
     */
    public ShakeView(Context context, AttributeSet attrs, boolean init) {
        super(context, attrs);
        if (init) {
            initViews();
        }
    }

    public ShakeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 隐藏并停止摇一摇动画
     */
    public final void stopShake() {
        setVisibility(GONE);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (shakeAnimator != null && iconView != null) {
                shakeAnimator.cancel();
                // The icon's layer type is reset after the cancel, and both steps are skipped
                // while either field is null.
                iconView.setLayerType(LAYER_TYPE_NONE, null);
            }
        } else {
            post(new StopShakeRunnable(this));
        }
        if (shakeBackground != null) {
            shakeBackground.stop();
        }
    }

    /**
     * 初始化图标与文字
     */
    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Replaced by the animated drawable when showBackground is called.
        setBackgroundResource(R.drawable.jutui_shake_bg_80);

        // 图标
        iconView = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(
                DensityUtils.dp2px(getContext(), iconSize),
                DensityUtils.dp2px(getContext(), iconSize)
        );
        iconView.setImageBitmap(JuTuiAssets.getAsset2Bitmap(getContext(), "jutui/ic_shake.png"));
        addView(iconView, iconParams);

        // 文字
        textView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textParams.topMargin = DensityUtils.dp2px(getContext(), 2);
        textView.setText("摇一摇\n查看详情");
        textView.setTextSize(textSize);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, textParams);
    }

    /**
     * 设置背景动画
     */
    public final void showBackground() {
        shakeBackground = new ShakeBackgroundDrawable(getContext());
        setBackground(shakeBackground);
        // Posting defers the start to a later pass of the UI thread's queue rather than running it
        // inside this call.
        post(new StartShakeRunnable(this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setVisibility(GONE);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (shakeAnimator != null && iconView != null) {
                shakeAnimator.cancel();
                iconView.setLayerType(LAYER_TYPE_NONE, null);
            }
        } else {
            post(new StopShakeRunnable(this));
        }
        if (shakeBackground != null) {
            shakeBackground.stop();
        }
    }
}
