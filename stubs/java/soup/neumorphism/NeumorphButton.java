// Stand-in for the Neumorphism library's NeumorphButton: a Button drawn on a NeumorphShape; the
// background colour and both shadow colours can be switched at run time.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NeumorphButton extends Button {
    private final NeumorphShape shape;

    public NeumorphButton(Context context) { this(context, null); }

    public NeumorphButton(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.buttonStyle); }

    public NeumorphButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape = NeumorphShape.install(this, attrs);
    }

    /** Changes the fill of the shape; the shadows stay. */
    @Override
    public void setBackgroundColor(int color) {
        shape.fillColor = color;
        shape.invalidateSelf();
    }

    public void setShadowColorLight(int color) {
        shape.shadowLight = color;
        shape.invalidateSelf();
    }

    public void setShadowColorDark(int color) {
        shape.shadowDark = color;
        shape.invalidateSelf();
    }
}
