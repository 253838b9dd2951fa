/*
 * Asks for a password in a full-width dialog that the back key and outside touches cannot close.
 * Input is masked and limited to ASCII letters and digits, up to maxLength characters. When
 * mDetail is non-empty, the trimmed entry must equal it, which makes the dialog a confirmation
 * against that value. Done and the sure button both check for a match, an empty entry and the
 * length limit, then pass the untrimmed text to doConfirm. Cancel hides the keyboard and dismisses
 * through PassWordDialogManager without notifying the listener.
 */
package com.lornera.app.views.dialog;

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
import com.lornera.app.databinding.DialogPasswordBinding;
import com.lornera.app.views.dialog.manager.PassWordDialogManager;
import com.lornera.common.base.BaseDialog;
import com.lornera.common.utils.ToastInstanceUtils;

import soup.neumorphism.NeumorphButton;

public class PasswordDialog extends BaseDialog<DialogPasswordBinding> {

    private ClickListenerInterface clickListenerInterface;
    private int maxLength = 25;
    /**
     * An empty or null value turns off the match check, since TextUtils.isEmpty treats both alike.
     */
    private String mDetail = "";
    private String mTitle;
    private Activity mActivity;
    private EditText mPassWordEdit;

    public interface ClickListenerInterface {

        void doConfirm(String password);

    }

    public PasswordDialog(Context context) {
        super(context);
    }

    public PasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context);
    }

    /**
     * Only constructor that sets the title, expected value and length limit; the shorter ones keep
     * the defaults.
     */
    public PasswordDialog(Context context, Activity mActivity, int themeResId, String title, String detail, int maxLength) {
        super(context, themeResId);
        this.mTitle = title;
        this.mActivity = mActivity;
        this.mDetail = detail;
        this.maxLength = maxLength;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor outside touches close the dialog, so closing is left to the
        // cancel button or the listener.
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
        ImageView folder_cross = findViewById(R.id.folder_cross);
        folder_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassWordEdit.setText("");
            }
        });
        NeumorphButton sure = findViewById(R.id.sure);
        NeumorphButton cancel = findViewById(R.id.cancel);
        mPassWordEdit = findViewById(R.id.et_pwd);
        // Replaces any filters from the layout with a single length cap of maxLength.
        mPassWordEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(maxLength)});
        mPassWordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPassWordEdit.setSingleLine();
        mPassWordEdit.selectAll();
        // Only ASCII letters and digits are accepted, shown as a password
        mPassWordEdit.setKeyListener(new DigitsKeyListener() {
            @NonNull
            @Override
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                // The password variation masks the typed characters.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        mPassWordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean flag = true;
                    // All three checks run here; for example, with mDetail "abc12" and an empty
                    // entry, both the mismatch and the empty toasts are requested.
                    if (!TextUtils.isEmpty(mDetail) && !mDetail.equals(mPassWordEdit.getText().toString().trim())) {
                        flag = false;
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.password_dialog_passwords_do_not_match));
                    }
                    if (TextUtils.isEmpty(mPassWordEdit.getText().toString().trim())) {
                        flag = false;
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.password_dialog_password_cannot_empty));
                    }
                    if (mPassWordEdit.getText().toString().trim().length() > maxLength) {
                        flag = false;
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.password_dialog_password_invalid));
                    }
                    if (flag) {
                        KeyboardUtils.hideSoftInput(mPassWordEdit);
                        // The dialog stays open after doConfirm; dismissing is up to the listener.
                        clickListenerInterface.doConfirm(mPassWordEdit.getText().toString());
                    }
                }
                // Returning false lets TextView's own Done handling also run.
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mPassWordEdit);
                // Unlike DecodePassWordDialog, cancel calls no listener method.
                PassWordDialogManager.getNewInstance().dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure, in the order match, empty, length; for
                // example, "abc1" against "abc12" shows only the mismatch toast.
                if (!TextUtils.isEmpty(mDetail) && !mDetail.equals(mPassWordEdit.getText().toString().trim())) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.password_dialog_passwords_do_not_match));
                    return;
                }
                if (TextUtils.isEmpty(mPassWordEdit.getText().toString().trim())) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.password_dialog_password_cannot_empty));
                    return;
                }
                if (mPassWordEdit.getText().toString().trim().length() > maxLength) {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.password_dialog_password_invalid));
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
        // mPassWordEdit is already assigned by onCreate; focusing it and forcing the soft input
        // visible opens the keyboard as the dialog starts.
        mPassWordEdit.setFocusable(true);
        mPassWordEdit.setFocusableInTouchMode(true);
        mPassWordEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Must be set before sure or Done is used; those handlers call the listener without a null
     * check.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
