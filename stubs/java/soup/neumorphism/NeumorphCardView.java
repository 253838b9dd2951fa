// Stand-in for the Neumorphism library's NeumorphCardView: a FrameLayout drawn on a
// NeumorphShape, its children laid out inside the shadows.
package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeumorphCardView extends FrameLayout {
    public NeumorphCardView(Context context) { this(context, null); }

    public NeumorphCardView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NeumorphShape.install(this, attrs);
    }
}
