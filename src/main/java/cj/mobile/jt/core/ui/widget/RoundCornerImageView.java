/*
 * Image view that clips everything it draws, background included, to a rectangle with curved
 * corners. The clip path is built lazily in draw and rebuilt only after onSizeChanged or
 * setCornerParams marks it dirty. When the view has no size yet, or is no larger than the radius
 * in either dimension, the path stays empty and the view draws unclipped.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class RoundCornerImageView extends ImageView {
    public Path clipPath;
    public float viewWidth;
    public float viewHeight;
    /**
     * Corner radius in pixels; 10 until setCornerParams changes it.
     */
    public int cornerRadius = 10;
    /**
     * All four corner flags are final and true, so every corner is rounded and the square-corner
     * branches in draw are not taken.
     */
    public final boolean roundTopLeft = true;
    public final boolean roundTopRight = true;
    public final boolean roundBottomRight = true;
    public final boolean roundBottomLeft = true;
    /**
     * Set whenever size or radius changes; cleared only once a non-empty path has been built.
     */
    public boolean pathDirty = true;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = (float) width;
        this.viewHeight = (float) height;
        this.pathDirty = true;
    }

    /**
     * Takes the radius in pixels, marks the path stale and asks for a redraw.
     */
    public void setCornerParams(int radius) {
        this.cornerRadius = radius;
        this.pathDirty = true;
        this.invalidate();
    }

    /**
     * Overriding draw rather than onDraw means the background is clipped along with the image.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (this.pathDirty) {
            if (this.clipPath == null) {
                this.clipPath = new Path();
            } else {
                this.clipPath.reset();
            }

            // Both sides must exceed the radius; otherwise the path stays reset and pathDirty
            // stays true, so the build is tried again on the next draw.
            if (!(this.viewWidth <= (float) this.cornerRadius) && !(this.viewHeight <= (float) this.cornerRadius)) {
                if (this.roundTopLeft) {
                    // Each corner is a quadratic curve whose control point is the corner itself:
                    // for a 100x50 view with radius 10 the path runs (10,0) to (90,0), curves to
                    // (100,10), runs to (100,40), curves to (90,50), and so on back to (10,0).
                    this.clipPath.moveTo((float) this.cornerRadius, 0.0F);
                } else {
                    this.clipPath.moveTo(0.0F, 0.0F);
                }

                if (this.roundTopRight) {
                    this.clipPath.lineTo(this.viewWidth - (float) this.cornerRadius, 0.0F);
                    this.clipPath.quadTo(this.viewWidth, 0.0F, this.viewWidth, (float) this.cornerRadius);
                } else {
                    this.clipPath.lineTo(this.viewWidth, 0.0F);
                }

                if (this.roundBottomRight) {
                    this.clipPath.lineTo(this.viewWidth, this.viewHeight - (float) this.cornerRadius);
                    this.clipPath.quadTo(this.viewWidth, this.viewHeight, this.viewWidth - (float) this.cornerRadius, this.viewHeight);
                } else {
                    this.clipPath.lineTo(this.viewWidth, this.viewHeight);
                }

                if (this.roundBottomLeft) {
                    this.clipPath.lineTo((float) this.cornerRadius, this.viewHeight);
                    this.clipPath.quadTo(0.0F, this.viewHeight, 0.0F, this.viewHeight - (float) this.cornerRadius);
                } else {
                    this.clipPath.lineTo(0.0F, this.viewHeight);
                }

                if (this.roundTopLeft) {
                    this.clipPath.lineTo(0.0F, (float) this.cornerRadius);
                    this.clipPath.quadTo(0.0F, 0.0F, (float) this.cornerRadius, 0.0F);
                } else {
                    this.clipPath.lineTo(0.0F, 0.0F);
                }

                this.clipPath.close();
                this.pathDirty = false;
            }
        }

        // save and restore keep the clip from affecting whatever the canvas draws after this view.
        if (this.clipPath != null && !this.clipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(this.clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }

    }
}
