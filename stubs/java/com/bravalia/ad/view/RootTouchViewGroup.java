// Stand-in for the ad SDK's RootTouchViewGroup: the layout that an ad's view is put in.
package com.bravalia.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class RootTouchViewGroup extends FrameLayout {
    public RootTouchViewGroup(Context context) { super(context); }
}
