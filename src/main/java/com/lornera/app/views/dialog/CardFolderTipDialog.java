package com.lornera.app.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lornera.app.R;
import com.lornera.app.databinding.DialogCardFolderTipBinding;
import com.lornera.app.views.dialog.manager.CardFolderTipDialogManager;
import com.lornera.common.base.BaseDialog;

/**
 * Shows a full-width tip dialog on a transparent window background, closed by its cross icon
 * through CardFolderTipDialogManager. There is no setContentView call here, so the findViewById
 * lookup depends on super.onCreate having already set the content.
 */
public class CardFolderTipDialog extends BaseDialog<DialogCardFolderTipBinding> {

    private Activity mActivity;

    public CardFolderTipDialog(Context context) {
        super(context);
    }

    public CardFolderTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only constructor that keeps an Activity reference; the other two leave mActivity null.
     */
    public CardFolderTipDialog(Context context, Activity mActivity, int themeResId) {
        super(context , themeResId);
        this.mActivity = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width with wrapped height, so the dialog spans the screen but is only as tall as
        // its layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((ImageView) findViewById(R.id.cross)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the manager's instance rather than calling dismiss() on this
                // dialog.
                CardFolderTipDialogManager.getNewInstance().dismiss();
            }
        });
    }
}
