/*
 * Passes a VideoTipDialog choice to the RichRewardDialogListener given at construction: confirming
 * calls sure() and cancelling calls cancel(), with no state of its own.
 */
package com.torrotra.sdk.rmb.reward;

import com.torrotra.sdk.rmb.common.RichRewardDialogListener;
import com.torrotra.sdk.rmb.util.VideoTipDialog;

public final class PortraitDialogCallback implements VideoTipDialog.ConfirmListener {
    public final RichRewardDialogListener listener;

    public PortraitDialogCallback(RichRewardDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.sure();
    }

    @Override
    public void onCancel() {
        listener.cancel();
    }
}
