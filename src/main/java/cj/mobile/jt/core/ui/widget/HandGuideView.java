/*
 * Draws a hand bitmap that slides from the lower-right corner toward the middle of the right edge,
 * grows two grey circles there, and slides back, looping while the view stays attached. Three
 * ValueAnimators are built once in the constructor and chained through end listeners: forward
 * leads to fade, fade to back, and back to forward again. Their update listeners write the shared
 * fields handPosition, fillRadius, strokeRadius and circleAlpha and call invalidate, and onDraw
 * reads those fields. onSizeChanged has to run before startAnimation to place the start and end
 * points; until then both are at the origin.
 */
package cj.mobile.jt.core.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import cj.mobile.jt.core.JuTuiAssets;

public final class HandGuideView extends View {
    /**
     * Outline paint for the smaller circle; its width, style and color are set in initAnimators.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint;
    public Bitmap handBitmap;
    public ValueAnimator forwardAnimator;
    public ValueAnimator backAnimator;
    public ValueAnimator fadeAnimator;
    /**
     * Radius of the filled circle, grown from 0 to 70 px by the fade animator and left at 70 until
     * startAnimation or the next fade resets it.
     */
    public float fillRadius;
    /**
     * Center of the hand bitmap; the move animators replace this reference with each animated
     * value instead of copying into it.
     */
    public PointF handPosition = new PointF();
    public final PointF startPoint = new PointF();
    public final PointF endPoint = new PointF();
    /**
     * Alpha shared by both circles; while it is 0 onDraw skips them, which holds until
     * startAnimation or the fade animator raises it.
     */
    public int circleAlpha = 0;
    public float strokeRadius;

    public HandGuideView(Context context) {
        super(context);
        this.initAnimators(context);
    }

    /**
     * Loads the hand bitmap, sets up both paints and wires the three animators into an endless
     * loop.
     */
    public final void initAnimators(Context context) {
        this.handBitmap = JuTuiAssets.getAsset2Bitmap(context, "jutui/ic_hand.png");
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(Color.parseColor("#c0c0c0"));
        this.strokePaint.setStrokeWidth(3.0F);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.parseColor("#c0c0c0"));
        // Moves the hand from startPoint to endPoint over 600 ms; the animator keeps these PointF
        // objects themselves, so the coordinates onSizeChanged later writes into them are the ones
        // used.
        this.forwardAnimator = ValueAnimator.ofObject(new PointFEvaluator(), new Object[]{this.startPoint, this.endPoint});
        this.forwardAnimator.setDuration(600L);
        this.forwardAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                handPosition = (PointF) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Grows the circles over 300 ms; at fraction 0.5 the fill radius is 35, the stroke radius
        // 25 and the alpha 127 (255 * 0.5 = 127.5, truncated by the int cast).
        this.fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.fadeAnimator.setDuration(300L);
        this.fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                fillRadius = 70.0F * fraction;
                strokeRadius = 50.0F * fraction;
                circleAlpha = (int) (255.0F * fraction);
                invalidate();
            }
        });
        // Returns the hand from endPoint to startPoint over 600 ms, easing out only.
        this.backAnimator = ValueAnimator.ofObject(new PointFEvaluator(), new Object[]{this.endPoint, this.startPoint});
        this.backAnimator.setDuration(600L);
        this.backAnimator.setInterpolator(new DecelerateInterpolator());
        this.backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                handPosition = (PointF) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Each end listener starts the next animator, so the three run one after another with no
        // pause; only removing these listeners stops the cycle.
        forwardAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fadeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fadeAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                backAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        backAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                forwardAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Listeners are removed before cancelling because cancel also reports onAnimationEnd, which
     * would otherwise start the next animator in the loop. The bitmap is recycled and set to null,
     * so the hand is not drawn after this.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.handBitmap != null) {
            this.handBitmap.recycle();
            this.handBitmap = null;
        }

        this.forwardAnimator.removeAllListeners();
        this.fadeAnimator.removeAllListeners();
        this.backAnimator.removeAllListeners();
        this.forwardAnimator.cancel();
        this.fadeAnimator.cancel();
        this.backAnimator.cancel();
    }

    /**
     * Circles are drawn first so the hand paints over them; both share one center, 10 px left of
     * and above endPoint.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.circleAlpha > 0) {
            this.fillPaint.setAlpha(this.circleAlpha);
            canvas.drawCircle(this.endPoint.x - 10.0F, this.endPoint.y - 10.0F, this.fillRadius, this.fillPaint);
            this.strokePaint.setAlpha(this.circleAlpha);
            canvas.drawCircle(this.endPoint.x - 10.0F, this.endPoint.y - 10.0F, this.strokeRadius, this.strokePaint);
        }

        if (this.handBitmap != null && !this.handBitmap.isRecycled()) {
            // The bitmap is centered on handPosition by offsetting it by half its width and
            // height.
            canvas.drawBitmap(this.handBitmap, this.handPosition.x - (float) this.handBitmap.getWidth() / 2.0F, this.handPosition.y - (float) this.handBitmap.getHeight() / 2.0F, null);
        }

    }

    /**
     * Places startPoint so a bitmap centered on it touches the right and bottom edges, and
     * endPoint 20 px further left at half the height. For a 200x300 view and a 60x80 bitmap,
     * startPoint is (170, 260) and endPoint (150, 150); without a bitmap the halves are 0 and
     * startPoint is the corner itself.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int halfWidth = this.handBitmap != null ? this.handBitmap.getWidth() / 2 : 0;
        int halfHeight = this.handBitmap != null ? this.handBitmap.getHeight() / 2 : 0;
        this.startPoint.set((float) (width - halfWidth), (float) (height - halfHeight));
        this.endPoint.set((float) (width - halfWidth) - 20.0F, (float) height / 2.0F);
        this.handPosition.set(this.startPoint);
    }

    /**
     * Starts the loop only if the forward animator is not already running, putting the hand back
     * at startPoint with full-alpha circles of radius 0 that stay invisible until the fade grows
     * them.
     */
    public final void startAnimation() {
        if (!this.forwardAnimator.isRunning()) {
            this.handPosition.set(this.startPoint);
            this.fillRadius = 0.0F;
            this.circleAlpha = 255;
            this.strokeRadius = 0.0F;
            this.forwardAnimator.start();
        }

    }

}
