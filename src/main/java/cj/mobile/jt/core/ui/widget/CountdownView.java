/*
 * Draws a pill-shaped countdown label: a rounded background sized around text that textFormatter
 * builds from remainingMillis, rounded up to whole seconds. start() drives a linear ValueAnimator
 * from 0 to 100 over duration with a CountdownUpdateListener attached, and pause, resume and stop
 * act on that same animator. Colors and text size are plain fields copied into the paints at the
 * top of each onDraw, so the color setters show their change on the next redraw. onMeasure and
 * onDraw both call measureTextWidth, which rewrites text, so the drawn label always comes from the
 * formatter.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cj.ad.ly.R;
import cj.mobile.jt.common.utils.DensityUtils;

/**
 * 倒计时按钮
 */
public final class CountdownView extends View {
    //背景颜色
    public int bgColor = Color.LTGRAY;
    //进度环颜色
    public int progressColor = Color.BLUE;
    //记录跳过按钮进度环的亮点颜色
    public int progressLightColor = Color.YELLOW;
    //文字颜色
    public int textColor = Color.WHITE;
    //跳过按钮的文字大小
    public float textSize = 12;
    //进度环最大范围
    public int maxProgress = 100;
    //时间
    public long duration = 5000;
    /**
     * Starts equal to duration. measureTextWidth rounds any partial second up, so the first label
     * shows the full second count.
     */
    public long remainingMillis = duration;
    public Paint progressPaint;
    public Paint progressLightPaint;
    public Paint textPaint;
    public int strokeWidth;
    /**
     * Null until the first start(); pause and resume do nothing while it is null.
     */
    public ValueAnimator animator;
    /**
     * Overwritten by measureTextWidth on each measure and draw, so a value from setText or the
     * cd_text attribute is replaced before it is shown.
     */
    public String text;
    //跳过事件监听
    public CountdownListener listener;
    // ========== 可配置锚点 ==========
    public boolean useDefaultSize = true;
    /**
     * Width used when useDefaultSize is true and the width spec is not EXACTLY, converted from dp
     * with dp2px.
     */
    public final int defaultWidthDp = 75;
    /**
     * Height used whenever the height spec is not EXACTLY, whatever useDefaultSize says.
     */
    public final int defaultHeightDp = 31;
    public Paint bgPaint;
    public int textAlign = 1; // 0:左, 1:中, 2:右
    public int textPaddingHorizontal = 0;  // 实际像素
    public SkipTextFormatter textFormatter = new DefaultSkipFormatter(0);

    public CountdownView(Context context) {
        super(context);
        initPaints();
    }

    public CountdownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 读取 XML 自定义属性
        readAttributes(attributeSet);
        initPaints();
    }

    public CountdownView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(attributeSet);
        initPaints();
    }

    // 读取属性的方法
    public final void readAttributes(AttributeSet attrs) {
        // Attributes missing from the XML fall back to the same defaults as the field
        // initializers, and the TypedArray is recycled before returning.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JuTuiCountdownView);
        // 将 float 的“秒”转换为 long 的“毫秒”
        float durationInSeconds = a.getFloat(R.styleable.JuTuiCountdownView_cd_duration, 5f); // 默认为5秒
        // Seconds become milliseconds by truncating cast, e.g. 2.5 gives 2500; remainingMillis is
        // reset with it so the first label shows the full count.
        this.duration = (long) (durationInSeconds * 1000);
        this.remainingMillis = this.duration;
        this.progressColor = a.getColor(R.styleable.JuTuiCountdownView_cd_progress_color, Color.BLUE);
        this.progressLightColor = a.getColor(R.styleable.JuTuiCountdownView_cd_progress_light_color, Color.YELLOW);
        if (a.hasValue(R.styleable.JuTuiCountdownView_cd_text)) {
            this.text = a.getString(R.styleable.JuTuiCountdownView_cd_text);
        }
        this.textColor = a.getColor(R.styleable.JuTuiCountdownView_cd_text_color, Color.WHITE);
        // getDimension already returns pixels, so no dp conversion follows here, unlike
        // setTextSize; the fallback 12 is also pixels.
        this.textSize = a.getDimension(R.styleable.JuTuiCountdownView_cd_text_size, 12);
        a.recycle();
    }

    /**
     * @param listener 监听者
     */
    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * @param totalMillis 总时长
     */
    public void setDuration(long totalMillis) {
        // Resets remainingMillis with duration; a running animator keeps its old duration until
        // start() is called again.
        this.duration = totalMillis;
        this.remainingMillis = totalMillis;
    }

    /**
     * 设置倒计时开始颜色
     *
     * @param progressColor 进度条开始颜色
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * 设置倒计时结束颜色
     *
     * @param progressLightColor 进亮条结束颜色
     */
    public void setProgressLightColor(int progressLightColor) {
        this.progressLightColor = progressLightColor;
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置文本颜色
     *
     * @param textColor 文本颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置文本尺寸
     *
     * @param size size 文本尺寸
     */
    public void setTextSize(float size) {
        this.textSize = DensityUtils.dp2px(getContext(), size);
    }

    /**
     * 设置背景颜色
     *
     * @param bgColor 设置背景颜色
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * 是否使用固定尺寸 默认宽度75dp 高度31dp
     *
     * @param use 是
     */
    public void setUseDefaultSize(boolean use) {
        this.useDefaultSize = use;
        requestLayout();
    }

    public void setTextAlign(int gravity) {
        // 0 puts the background at the left, 2 at the right, and any other value centers it,
        // through the default branch in onDraw.
        this.textAlign = gravity;
        invalidate();
    }

    public void setTextPaddingHorizontal(int paddingDp) {
        this.textPaddingHorizontal = dp2px(getContext(), paddingDp);
        invalidate();
    }

    /**
     * 设置跳过按钮文字样式（如“跳过”/“关闭”或自定义）
     */
    public void setTextFormatter(SkipTextFormatter formatter) {
        this.textFormatter = formatter != null ? formatter : new DefaultSkipFormatter();
        invalidate();
    }

    public final void initPaints() {
        strokeWidth = dp2px(getContext(), 2);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        progressLightPaint = new Paint();
        progressLightPaint.setAntiAlias(true);
        progressLightPaint.setStrokeWidth(strokeWidth);
        progressLightPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    //测量文本宽度，用于自适应跳过按钮宽度
    public final int measureTextWidth() {
        // Rounds up to whole seconds: 4200 ms is 4 with a remainder, so 5; 4000 ms is exactly 4; 0
        // ms gives 0.
        long tmpMillis = remainingMillis;
        String str = String.valueOf(tmpMillis / 1000);
        if (tmpMillis % 1000 > 0) {
            str = String.valueOf(tmpMillis / 1000 + 1);
        }
        text = textFormatter.formatSkipText(Integer.parseInt(str));
        Rect rect = new Rect();
        textPaint.setTextSize(this.textSize);
        // textSize is set on textPaint first so the bounds match what onDraw draws; the width is
        // that of the tight glyph bounds.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    public final void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public final void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public final void start() {
        // Runs 0 to 100 over duration with linear timing, so each step covers an equal share of
        // time. Each call cancels any previous animator and builds a new one.
        if (animator != null) {
            // Update listeners are removed before cancel so the discarded animator's
            // CountdownUpdateListener is detached from it.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CountdownUpdateListener(this));
        animator.start();
    }

    public final void stop() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        listener = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressPaint.setColor(progressColor);
        progressLightPaint.setColor(progressLightColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        bgPaint.setColor(bgColor);

        // ========== 贯通布局 ==========
        int textWidth = measureTextWidth();
        // A padding of 0 or less falls back to 10dp per side.
        int horizontalPadding = textPaddingHorizontal > 0 ? textPaddingHorizontal : dp2px(getContext(), 10); // 默认水平内边距
        float left;
        // E.g. 60px of text with 20px padding gives 100px; in a 200px view left is then 0, 100 or
        // 50 for align 0, 2 or anything else.
        float contentWidth = textWidth + horizontalPadding * 2;

        // 根据对齐方式计算背景左边界
        switch (textAlign) {
            case 0:
                left = 0;
                break; // LEFT
            case 2:
                left = getWidth() - contentWidth;
                break; // RIGHT
            case 1:
            default:
                left = (getWidth() - contentWidth) / 2;
        }

        // ========== 绘制贯通背景 ==========
        float radius = getHeight() / 2f; // 半圆角
        canvas.drawRoundRect(left, 0, left + contentWidth, getHeight(),
                radius, radius, bgPaint);
        // ========== 文本垂直居中 ==========
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative, so this is half the glyph height minus descent: ascent -30 and
        // descent 8 give 19 - 8 = 11, placing the glyph box from centerY - 19 to centerY + 19.
        float baselineCorrection = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        // 垂直中心点加上基线修正值，得到绘制文本的 Y 坐标
        float textBaseline = centerY + baselineCorrection;
        canvas.drawText(text, left + horizontalPadding, textBaseline, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 处理宽度
        if (useDefaultSize) {
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = dp2px(getContext(), defaultWidthDp);
            }
        } else {
            // 动态计算所需宽度
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                // Without the default size the width fits the text: 40px of text with padding 0 at
                // density 2 gives 40 + 40 = 80; an AT_MOST limit of 60 cuts it to 60, while
                // UNSPECIFIED keeps 80.
                int textWidth = measureTextWidth();
                int calculatedWidth = textWidth + (textPaddingHorizontal * 2 == 0 ? dp2px(getContext(), 20) : textPaddingHorizontal * 2);
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                    calculatedWidth = Math.min(calculatedWidth, width);
                }
                width = calculatedWidth;
            }
        }

        // 处理高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // AT_MOST bounds are not applied to the height; any spec that is not EXACTLY gets the
            // 31dp default.
            height = dp2px(getContext(), defaultHeightDp);
        }
        setMeasuredDimension(width, height);
        RectF region = new RectF(0, 0, width, height);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 31dp
        // at density 1.5 is 46.5 + 0.5, so 47.
        return (int) (dpValue * scale + 0.5f);
    }
}
