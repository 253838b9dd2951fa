// Stand-in for the Neumorphism widget library: the soft raised shape that its four widgets draw
// behind their content (a light shadow to the upper left, a dark one to the lower right, a fill
// and an optional stroke), with the attributes of attrs_stubs.xml.
package soup.neumorphism;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Only the flat raised look is drawn, from one fill and two shadow layers. Unlike the library,
 * this stub reads no shape type, so its pressed and basin looks never appear.
 */
final class NeumorphShape extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    int fillColor, shadowLight, shadowDark;
    ColorStateList strokeColor;
    float strokeWidth, corner, elevation;

    private NeumorphShape(Context context, AttributeSet attrs) {
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NeumorphShape);
        fillColor = a.getColor(R.styleable.NeumorphShape_neumorph_backgroundColor, 0xFFECF0F3);
        shadowLight = a.getColor(R.styleable.NeumorphShape_neumorph_shadowColorLight, 0xFFFFFFFF);
        shadowDark = a.getColor(R.styleable.NeumorphShape_neumorph_shadowColorDark, 0xFFD9E1EA);
        strokeColor = a.getColorStateList(R.styleable.NeumorphShape_neumorph_strokeColor);
        strokeWidth = a.getDimension(R.styleable.NeumorphShape_neumorph_strokeWidth, 0f);
        corner = a.getDimension(R.styleable.NeumorphShape_neumorph_cornerSize, 12 * density);
        elevation = a.getDimension(R.styleable.NeumorphShape_neumorph_shadowElevation, 4 * density);
        a.recycle();
    }

    /** Reads the attributes, sets the shape as the view's background and pads the content in. */
    static NeumorphShape install(View view, AttributeSet attrs) {
        NeumorphShape shape = new NeumorphShape(view.getContext(), attrs);
        view.setBackground(shape);
        int inset = (int) shape.elevation;
        view.setPadding(view.getPaddingLeft() + inset, view.getPaddingTop() + inset,
                view.getPaddingRight() + inset, view.getPaddingBottom() + inset);
        return shape;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        rect.inset(elevation, elevation);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        if (elevation > 0) {
            paint.setShadowLayer(elevation, -elevation / 2, -elevation / 2, shadowLight);
            canvas.drawRoundRect(rect, corner, corner, paint);
            paint.setShadowLayer(elevation, elevation / 2, elevation / 2, shadowDark);
        }
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.clearShadowLayer();
        if (strokeColor != null && strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor.getColorForState(getState(), strokeColor.getDefaultColor()));
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
    }

    @Override
    public boolean isStateful() {
        return strokeColor != null && strokeColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        invalidateSelf();
        return isStateful();
    }

    void setStrokeColor(ColorStateList color) {
        strokeColor = color;
        if (strokeWidth <= 0) strokeWidth = density;
        invalidateSelf();
    }

    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); invalidateSelf(); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
