/*
 * Shows a full-width dialog at the bottom of the screen, using the main_menu_animStyle window
 * animation, to explain a permission with an image and optional title and detail text. Title and
 * detail are hidden when empty. The two buttons only report to an IPermissionTipDialog, and the
 * dialog never dismisses itself, so closing is up to the listener. Outside touches do not cancel
 * it, while the back key keeps the Dialog default.
 */
package com.lornera.app.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lornera.app.R;
import com.lornera.common_module.databinding.DialogPermissionTipBinding;
import com.lornera.common.base.BaseDialog;

import soup.neumorphism.NeumorphButton;

public class PermissionTipDialog extends BaseDialog<DialogPermissionTipBinding> {

    private int mRes;
    private String mTitle;
    private String mDetail;
    private IPermissionTipDialog mIPermissionTipDialog;

    public interface IPermissionTipDialog {

        void doComplete();

        void doCancel();

    }

    /**
     * Leaves mRes at 0 and the texts null, so the title and detail are hidden and no image
     * resource is set.
     */
    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionTipDialog(@NonNull Context context, int themeResId
            , int res, String title, String detail) {
        super(context, themeResId);
        this.mRes = res;
        this.mDetail = detail;
        this.mTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom gravity together with the animation style gives the dialog its slide-up sheet
        // placement.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.main_menu_animStyle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

        TextView title = findViewById(R.id.title);
        // Empty or null text hides the view with GONE, so the remaining content closes up.
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(mTitle);
        }

        ImageView pic = findViewById(R.id.pic);
        // mRes must be a drawable resource id; with 0 the image is left empty.
        pic.setImageResource(mRes);

        TextView detail = findViewById(R.id.detail);
        if (TextUtils.isEmpty(mDetail)) {
            detail.setVisibility(View.GONE);
        } else {
            detail.setVisibility(View.VISIBLE);
            detail.setText(mDetail);
        }

        NeumorphButton complete = findViewById(R.id.btn_complete);
        TextView cancel = findViewById(R.id.btn_cancel);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a click arrives, because there is no null check.
                mIPermissionTipDialog.doComplete();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIPermissionTipDialog.doCancel();
            }
        });
    }

    /**
     * Set this before showing the dialog, since the complete and cancel buttons call it directly.
     */
    public void setClickListener(IPermissionTipDialog iPermissionTipDialog) {
        this.mIPermissionTipDialog = iPermissionTipDialog;
    }
}
