// Stand-in for the Neumorphism library's NeumorphImageView: an ImageView drawn on a NeumorphShape
// whose stroke colour can be switched at run time (e.g. to mark the selected item).
package soup.neumorphism;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NeumorphImageView extends ImageView {
    private final NeumorphShape shape;

    public NeumorphImageView(Context context) { this(context, null); }

    public NeumorphImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public NeumorphImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape = NeumorphShape.install(this, attrs);
    }

    public void setStrokeColor(ColorStateList color) {
        shape.setStrokeColor(color);
    }
}
