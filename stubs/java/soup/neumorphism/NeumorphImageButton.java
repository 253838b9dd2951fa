// Stand-in for the Neumorphism library's NeumorphImageButton: an ImageButton drawn on a
// NeumorphShape.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike the library's class, this stub offers no setters: the shape is fixed once built.
 */
public class NeumorphImageButton extends ImageButton {
    public NeumorphImageButton(Context context) { this(context, null); }

    public NeumorphImageButton(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.imageButtonStyle); }

    public NeumorphImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NeumorphShape.install(this, attrs);
    }
}
