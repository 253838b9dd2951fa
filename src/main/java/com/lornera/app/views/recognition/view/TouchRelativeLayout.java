/*
 * RelativeLayout subclass with only the code and XML-inflation constructors; it adds no touch or
 * layout behavior of its own.
 */
package com.lornera.app.views.recognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {
    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
