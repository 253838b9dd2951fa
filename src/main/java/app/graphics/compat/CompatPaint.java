/*
 * Paint subclass whose constructors can preset a Porter-Duff transfer mode. Its setAlpha passes
 * the value through MathUtil.clamp with bounds 0 and 0xff, and below API 30 writes it into the
 * color's top byte instead of calling the platform setter. Text locales set on it are discarded.
 */
package app.graphics.compat;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import util.MathUtil;

public class CompatPaint extends Paint {

    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Below API 30 the alpha is written into the color, keeping its RGB channels
            int color = getColor();
            // The clamped value shifted left 24 fills bits 24 to 31, and the mask keeps the low 24
            // RGB bits; with a clamped 0x40 and color 0x80123456 the new color is 0x40123456.
            setColor(MathUtil.clamp(a, 0, 0xff) << 24 | (color & 0xffffff));
        } else {
            super.setAlpha(MathUtil.clamp(a, 0, 0xff));
        }
    }

    // Text locales are ignored
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
    }
}
