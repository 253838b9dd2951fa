/*
 * Passes each sensor orientation angle to the owning RewardVideoDialog's updateOrientation. The
 * dialog turns this listener on in onCreate and off in dismiss.
 */
package com.torrotra.sdk.rmb.util;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationListener extends OrientationEventListener {
    public final RewardVideoDialog dialog;

    public OrientationListener(RewardVideoDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }
    @Override
    public final void onOrientationChanged(int orientation) {
        this.dialog.updateOrientation(orientation);
    }
}
