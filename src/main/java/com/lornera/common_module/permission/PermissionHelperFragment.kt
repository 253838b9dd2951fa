/*
 * Runs a two-phase permission request for one PermissionRequest and reports one combined result to
 * its callback. start sends normal permissions through a PermissionX builder, showing a tip popup
 * while the system prompt is up, and sends special permissions through PermissionChecker with a
 * custom dialog. Each phase stores its outcome in fields and posts a message to a main-looper
 * Handler, which then either starts the special phase or invokes the callback. allGranted,
 * specialGranted and deniedPermissions are shared between the phases, and because one fragment
 * instance is reused per activity, these fields carry over between requests.
 */
package com.lornera.common_module.permission

import android.Manifest
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permission.PermissionRequestFactory as PermissionFactory
import com.blankj.utilcode.util.StringUtils
import com.lornera.common_module.R
import com.lornera.lib_permission.PermissionChecker
import com.permissionx.guolindev.request.ForwardScope
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionHelperFragment : Fragment() {
    private var request: PermissionRequest? = null
    private var allGranted = false
    private var specialGranted = false
    private var popupWindow: PermissionTipPopup? = null
    /**
     * Message codes: 1 marks the end of the normal phase and 2 marks the end of the special phase.
     */
    private val requestMessageWhat = 1
    private val specialMessageWhat = 2
    /**
     * Collects denied permissions from both phases and is cleared after each callback; the
     * callback gets a copy, so clearing this list does not empty the caller's list.
     */
    private val deniedPermissions = mutableListOf<String>()

    private val handler = Handler(Looper.getMainLooper()) { msg ->
        return@Handler when (msg.what) {
            requestMessageWhat -> {
                // The special phase runs after the normal one. For example, a request for CAMERA
                // plus MANAGE_EXTERNAL_STORAGE reaches the callback only after both phases, with
                // CAMERA in the denied list if the user refused it.
                if (request!!.specialPermissions.isNotEmpty()) {
                    requestSpecialPermission()
                } else {
                    request!!.callback!!.invoke(allGranted, deniedPermissions.toMutableList())
                    deniedPermissions.clear()
                }
                true
            }
            specialMessageWhat -> {
                // With no normal phase, allGranted was never set by this request, so
                // specialGranted alone decides the result.
                if (request!!.normalPermissions.isEmpty()) {
                    request!!.callback!!.invoke(specialGranted, deniedPermissions.toMutableList())
                } else {
                    request!!.callback!!.invoke(allGranted && specialGranted, deniedPermissions.toMutableList())
                }
                deniedPermissions.clear()
                true
            }
            else -> true
        }
    }

    private fun showTipPopup(activity: FragmentActivity, title: String, detail: String) {
        if (popupWindow == null) {
            popupWindow = PermissionTipPopup(activity)
        }
        popupWindow?.run {
            setTitle(title)
            setDetail(detail)
            show()
        }
    }

    fun requestPermissions() {
        val request = request!!
        if (request.showTip) {
            showTipPopup(request.activity!!, request.title, request.detail)
        }
        val requestBuilder = PermissionFactory(request.activity!!)
        // The returned value is the PermissionBuilder that showSettingDialog later receives;
        // forwarding to settings and the final result both arrive through its callbacks.
        val permissionRequest = requestBuilder.createRequest(request.normalPermissions.toMutableList())
        permissionRequest
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                showSettingDialog(permissionRequest, scope, deniedList)
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                onPermissionResult(allGranted, grantedList, deniedList)
            }
    }

    fun requestSpecialPermission() {
        popupWindow?.dismiss()
        val checkerBuilder = PermissionChecker.createBuilder(request!!.activity!!)
        val permissions = request!!.specialPermissions.toMutableList()
        val builder = checkerBuilder
            .addPermissionList(permissions)
        // Only one special dialog is supplied, for MANAGE_EXTERNAL_STORAGE, whichever special
        // permissions the set holds.
        builder.withSpecialDialogs(
            listOf(
                PermissionDialog(
                    request!!.activity!!,
                    StringUtils.getString(R.string.dialog_permission_file_access_title),
                    String.format(
                        StringUtils.getString(R.string.dialog_permission_file_access_description),
                        StringUtils.getString(R.string.gardanex_app_name)
                    ),
                    permission = Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            )
        )
            .requestWithCallback { flag, result ->
                val msg = handler.obtainMessage()
                specialGranted = flag
                deniedPermissions.addAll(result)
                msg.what = specialMessageWhat
                handler.sendMessage(msg)
            }
    }

    fun start(request: PermissionRequest) {
        this.request = request
        if (request.normalPermissions.isNotEmpty()) {
            requestPermissions()
        } else {
            // With no normal permissions, the PermissionX phase is skipped entirely.
            requestSpecialPermission()
        }

    }


    private fun onPermissionResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // The result is posted to the handler instead of being acted on here, so the next phase or
        // the callback runs as a separate main-thread message.
        popupWindow?.dismiss()
        val msg = handler.obtainMessage()
        this.allGranted = allGranted
        deniedPermissions.addAll(deniedList)
        msg.what = requestMessageWhat
        handler.sendMessage(msg)
    }

    private fun showSettingDialog(
        builder: PermissionBuilder,
        scope: ForwardScope,
        deniedList: List<String>,
    ) {
        // The tip popup is dismissed first so it does not sit over the go-to-settings dialog.
        popupWindow?.dismiss()
        builder.forwardToSettingsCallback = null
        val settingText = getString(com.lornera.common_module.R.string.permission_to_setting_text)
        val sureText = getString(com.lornera.common_module.R.string.dialog_btn_sure)
        val cancelText = getString(com.lornera.common_module.R.string.dialog_btn_cancel)
        scope.showForwardToSettingsDialog(
            deniedList,
            settingText,
            sureText,
            cancelText
        )
    }
}
