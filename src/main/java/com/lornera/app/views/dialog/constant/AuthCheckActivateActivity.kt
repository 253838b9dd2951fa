/*
 * Runs the rsalgorithm license check as one activation step and blocks the app when the check
 * fails. Debug builds skip it unless the forced-check flag is set, and a zero result ends the step
 * at once. For result 201 it makes one repair attempt: it recopies the bundled auth file, verifies
 * it by MD5 and checks again, logging each stage into errMsg. Any remaining failure is reported,
 * and a dialog then lets the user only exit.
 */
package com.lornera.app.views.dialog.constant

import android.app.Dialog
import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ResourceUtils
import com.lornera.app.R
import com.lornera.app.mob.sdkerror.SDKErrorFunc
import com.lornera.app.mob.sdkerror.SDKErrorReporter
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.app.BuildInfo
import com.lornera.rsalgorithm.RsalgorithmApi
import com.lornera.rsalgorithm.Utils
import com.lornera.rsalgorithm.modelManager.authFileMd5
import java.io.File

class AuthCheckActivateActivity(private val context: Context) : ActivateActivity() {

    override fun doShow() {
        if (BuildInfo.isDebug() && !BuildInfo.isForceAuthCheck()) {
            finish()
            return
        }
        // This call runs synchronously on the caller's thread. Zero is the only value treated as a
        // pass.
        val ec = RsalgorithmApi.getInstance().checkAuth(Utils.getAssetPath(), 80002, 3000)
        if (ec == 0) {
            finish()
            return
        }
        var errMsg: String? = null
        // Each stage is prefixed with a newline, so the message starts with a line break. errMsg
        // stays null for every code except 201.
        fun appendErrMsg(append: String) {
            errMsg = errMsg.orEmpty() + "\n$append"
        }
        // 授权失败
        val assetsName = "model/" + "ysauth.np"
        // The copy below writes the asset model/ysauth.np to this path under the SDK asset
        // directory.
        val authFile = File(com.lornera.rsalgorithm.Utils.getAssetPath(), "ysauth.np")
        if (ec == 201) {
            appendErrMsg("ec=201，开始兜底策略")
            if (!authFile.exists()) {
                appendErrMsg("授权文件不存在")
            } else {
                // The existing contents are captured as base64 before the copy overwrites them.
                appendErrMsg("当前授权文件数据：${EncodeUtils.base64Encode2String(FileIOUtils.readFile2BytesByStream(authFile))}")
            }
            // 开始重新生成授权文件，并校验是否写入完成
            val copy = ResourceUtils.copyFileFromAssets(assetsName, authFile.absolutePath)
            // The copied file counts only if its MD5 matches authFileMd5, compared ignoring
            // case.
            if (copy) {
                val md5 = EncryptUtils.encryptMD5File2String(authFile.absolutePath)
                if (md5.equals(
                        authFileMd5,
                        true
                    )
                ) {
                    appendErrMsg("重置授权完成")
                    val ec2 =
                        RsalgorithmApi.getInstance().checkAuth(Utils.getAssetPath(), 80002, 3000)
                    if (ec2 == 0) {
                        appendErrMsg("兜底成功，校验通过")
                        // A successful repair is still reported, with code 0, so that the repair
                        // trail reaches the reporter.
                        SDKErrorReporter.report(SDKErrorFunc.AuthLock, 0, errMsg)
                        finish()
                        return
                    } else {
                        appendErrMsg("兜底失败，ec=$ec2")
                    }
                } else {
                    appendErrMsg("重置授权失败，md5不匹配。expected=$authFileMd5, actual=$md5")
                }
            } else {
                appendErrMsg("重置授权失败-文件拷贝失败")
            }
        }
        // Reached for any non-zero code except a repaired 201. For codes other than 201, errMsg is
        // null here.
        SDKErrorReporter.report(SDKErrorFunc.AuthLock, ec, errMsg)

        // Both cancel flags are false, so the dialog closes only through the confirm button. That
        // button exits the app and never calls finish.
        CommonPromptDialog.show(
            context = context,
            detail = StringUtils.getString(R.string.app_version_too_old)!!,
            sureBtnText = StringUtils.getString(R.string.splash_see)!!,
            btnStyle = CommonPromptDialog.SINGLE_SURE,
            cancelable = false,
            canceledOnTouchOutside = false,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    AppUtils.exitApp()
                }
            },
        )
    }

    companion object {
        const val TAG = "AuthCheck"
    }
}
