/*
 * Modal confirmation dialog with a confirm button and a cancel button. Each button first dismisses
 * the dialog and then reports the choice to the optional ConfirmListener given to the constructor.
 */
package com.torrotra.sdk.rmb.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torrotra.sdk.rmb.R;

public final class VideoTipDialog extends Dialog {

    public VideoTipDialog(Context context, ConfirmListener confirmListener) {
        super(context, R.style.rmb_rich_mob_video_tip_dialog);
        this.listener = confirmListener;
    }

    public TextView sureButton;
    public TextView cancelButton;
    public ConfirmListener listener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rmb_rich_mob_video_dialog);
        // Back presses and touches outside the dialog are disabled, so the dialog closes only
        // through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        sureButton = (TextView) findViewById(R.id.txt_sure);
        cancelButton = (TextView) findViewById(R.id.txt_cancel);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the listener is called
                // after the dialog has closed.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Exactly one of these methods is called per dialog, because both buttons dismiss it.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
