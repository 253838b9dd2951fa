/*
 * Asks for a password to decode a file in a full-width dialog that the back key and outside
 * touches cannot close. It can also show the file's name and a date and page-size line taken from
 * a FileNewBean. Input is limited to maxLength by a MaxTextLengthFilter and to ASCII letters and
 * digits by a key listener. Both the IME Done action and the sure button check the trimmed text
 * and pass the untrimmed text to doConfirm. Cancel hides the keyboard, calls doCancel, then
 * dismisses through PassWordDialogManager. onStart focuses the field and forces the soft keyboard
 * open.
 */
package com.lornera.app.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lornera.app.R;
import com.lornera.app.databinding.DialogDecodePasswordBinding;
import com.lornera.app.model.FileNewBean;
import com.lornera.app.views.dialog.manager.PassWordDialogManager;
import com.lornera.common.base.BaseDialog;
import com.lornera.common.utils.ToastInstanceUtils;

import soup.neumorphism.NeumorphButton;

public class DecodePassWordDialog extends BaseDialog<DialogDecodePasswordBinding> {

    private ClickListenerInterface clickListenerInterface;
    private String mTitle;
    private Activity mActivity;
    private EditText mPassWordEdit;
    private FileNewBean mFileBean;
    /**
     * Default of 25 applies only to the short constructors; the full constructor replaces it.
     */
    private int maxLength = 25;

    public interface ClickListenerInterface {

        void doConfirm(String password);

        void doCancel();
    }

    public DecodePassWordDialog(Context context) {
        super(context);
    }

    public DecodePassWordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context);
    }

    /**
     * Only constructor that sets the title, file bean and length limit; the others leave mTitle
     * and mFileBean null.
     */
    public DecodePassWordDialog(Context context, Activity mActivity, int themeResId, String mTitle, FileNewBean mFileBean, int maxLength) {
        super(context, themeResId);
        this.mTitle = mTitle;
        this.mActivity = mActivity;
        this.mFileBean = mFileBean;
        this.maxLength = maxLength;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches do nothing, so the cancel button's dismiss path is the
        // only close route in this class.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout root = findViewById(R.id.root);
        // Once laid out, fix the window height to the content's measured height
        root.post(new Runnable() {
            @Override
            public void run() {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, root.getHeight());
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText(mTitle);

        TextView file_name = findViewById(R.id.file_name);
        TextView file_time = findViewById(R.id.file_time);
        // With no file bean both info lines are GONE, so they take no space and the root height
        // posted above shrinks to match.
        if (mFileBean != null) {
            file_name.setVisibility(View.VISIBLE);
            file_time.setVisibility(View.VISIBLE);
            file_name.setText(mFileBean.getFileName());
            // The format string receives the date first and the page size second.
            file_time.setText(String.format(StringUtils.getString(R.string.decode_password_dialog_date), mFileBean.getDate(), mFileBean.getSize_page()));
        } else {
            file_name.setVisibility(View.GONE);
            file_time.setVisibility(View.GONE);
        }
        ImageView folder_cross = findViewById(R.id.folder_cross);
        folder_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPassWordEdit is assigned further down in onCreate, before any click can be
                // delivered.
                mPassWordEdit.setText("");
            }
        });
        NeumorphButton sure = findViewById(R.id.sure);
        NeumorphButton cancel = findViewById(R.id.cancel);
        mPassWordEdit = findViewById(R.id.et_pwd);
        // setFilters replaces any filters set in the layout, leaving only this length cap.
        mPassWordEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(maxLength)});
        mPassWordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPassWordEdit.setSingleLine();
        mPassWordEdit.selectAll();
        // Only ASCII letters and digits are accepted
        mPassWordEdit.setKeyListener(new DigitsKeyListener() {
            @NonNull
            @Override
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                // Plain text class with no password variation, so typed characters stay visible.
                return InputType.TYPE_CLASS_TEXT;
            }
        });

        mPassWordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the sure button, this runs every check before deciding, so one entry can
                // raise more than one toast.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean flag = true;
                    if (TextUtils.isEmpty(mPassWordEdit.getText().toString().trim())) {
                        flag = false;
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.decode_password_dialog_toast_password_cannot_empty));
                    }
                    if (mPassWordEdit.getText().toString().trim().length() > maxLength) {
                        flag = false;
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.decode_password_dialog_toast_password_is_invalid));
                    }
                    if (flag) {
                        KeyboardUtils.hideSoftInput(mPassWordEdit);
                        // The untrimmed text is passed on and the dialog stays open; dismissing is
                        // left to the listener.
                        clickListenerInterface.doConfirm(mPassWordEdit.getText().toString());
                    }
                }
                // Returning false lets TextView's own Done handling run after this listener as
                // well.
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mPassWordEdit);
                // doCancel runs before the dismiss, while the dialog is still showing.
                clickListenerInterface.doCancel();
                PassWordDialogManager.getNewInstance().dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: empty first, then length, so at most one toast
                // is shown.
                if (TextUtils.isEmpty(mPassWordEdit.getText().toString().trim())) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.decode_password_dialog_toast_password_cannot_empty));
                    return;
                }
                if (mPassWordEdit.getText().toString().trim().length() > maxLength) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.decode_password_dialog_toast_password_is_invalid));
                    return;
                }

                KeyboardUtils.hideSoftInput(mPassWordEdit);
                clickListenerInterface.doConfirm(mPassWordEdit.getText().toString());
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onCreate, so mPassWordEdit is already assigned; focus plus
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on the field.
        mPassWordEdit.setFocusable(true);
        mPassWordEdit.setFocusableInTouchMode(true);
        mPassWordEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Set this before the user can press sure, Done or cancel; those handlers call the listener
     * with no null check.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
