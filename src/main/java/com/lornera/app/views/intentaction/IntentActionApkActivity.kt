/*
 * Checks an APK file path passed in the launching intent against an expected MD5 and either hands
 * the file to the system installer or shows a failure prompt. Both outcomes end the activity, the
 * install path at once and the failure path only when the dialog's confirm button is pressed.
 * Before the check, onCreate draws a transparent status bar and navigation bar with light-mode
 * icons.
 */
package com.lornera.app.views.intentaction

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.ColorRes
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog

class IntentActionApkActivity : com.lornera.common.base.BaseActivity() {
    private fun setNavBarColor(@ColorRes resColor: Int) {
        //设置android导航栏底栏色
        window.navigationBarColor = getColor(resColor)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intent_action)
        // Status bar and navigation bar setup
        BarUtils.transparentStatusBar(window)
        BarUtils.setStatusBarLightMode(window, true)
        BarUtils.setStatusBarVisibility(this, true)
        BarUtils.setNavBarLightMode(window, true)
        //设置底栏颜色
        setNavBarColor(R.color.transparent)
        // Both extras may be null when the launcher omits them; they feed straight into the MD5
        // check below.
        val apkFile = intent.getStringExtra("PARAM_APK_FILE")
        val apkMD5 = intent.getStringExtra("PARAM_APK_FILE_MD5")
        // Only install the APK when its MD5 matches the expected one
        if (FileUtils.getFileMD5ToString(apkFile).equals(apkMD5, ignoreCase = true)) {
            AppUtils.installApp(apkFile)
            finish()
        } else {
            val title = getString(R.string.intent_action_install_fail)
            val content = StringUtils.getString(R.string.intent_action_import_apk_fail)
            val cancel = getString(R.string.intent_action_import_dialog_sure)
            CommonPromptDialog.show(
                this, title,
                content,
                cancel,
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        // The dialog is dismissed before finish so it is not left showing over a
                        // closing activity.
                        finish()
                    }
                }
            )
        }
    }
}
