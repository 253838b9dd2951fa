/*
 * Shows a full-width dialog anchored to the top of the screen, using the dialog_about layout on a
 * transparent window background. The window first wraps its content, and a task posted to the root
 * layout then pins the height to the root's laid-out height. The close icon dismisses through
 * AboutDialogManager.getNewInstance() rather than by calling dismiss() on this dialog.
 */
package com.lornera.app.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornera.app.R;
import com.lornera.app.views.dialog.manager.AboutDialogManager;
import com.lornera.common.type.DocumentSort;

public class AboutDialog extends AlertDialog {

    private ConstraintLayout llContent;
    private ClickListenerInterface clickListenerInterface;
    private ImageView cross_img;

    /**
     * Callback that receives the chosen DocumentSort when the user confirms.
     */
    public interface ClickListenerInterface {

        void doConfirm(DocumentSort order);

    }

    public AboutDialog(Context context) {
        super(context);
    }

    public AboutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AboutDialog(Context context,int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about);
        // Top gravity places the dialog at the top edge instead of the default centre.
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ConstraintLayout root = findViewById(R.id.root);
        // Once laid out, fix the window height to the content's measured height
        root.post(new Runnable(){
            @Override
            public void run() {
                // The post runs after layout, so root.getHeight() holds the measured value here;
                // read directly in onCreate it would still be 0.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, root.getHeight());
            }
        });
        cross_img = findViewById(R.id.cross_img);
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the manager's instance, not this.dismiss(), so it depends
                // on what that manager is holding.
                AboutDialogManager.getNewInstance().dismiss();
            }
        });
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;

    }

}
