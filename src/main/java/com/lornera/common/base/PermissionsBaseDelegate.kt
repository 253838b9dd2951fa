/*
 * Runs a two-stage permission flow and reports the result through two overridable hooks. First,
 * PermissionX requests the runtime permissions, showing reason and go-to-settings dialogs for
 * denials. Then, if requested, it asks for broad storage access. On Android R and later that means
 * opening the system all-files-access page through a launcher and checking
 * isExternalStorageManager when the user returns. Below R it means requesting read and write
 * external storage through PermissionUtils. A denial at either stage calls
 * requestPermissionsFailure; passing both stages calls requestPermissionsSucceed.
 */
package com.lornera.common.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.AppUtils
import com.lornera.common.R
import com.lornera.common.utils.ToastInstanceUtils
import com.permissionx.guolindev.PermissionX

abstract class PermissionsBaseDelegate<T : ViewBinding> : BaseBindingDelegate<T>() {

    /**
     * Registered in the property initializer because result launchers must be registered before
     * their owner is started.
     */
    private val mAllFilesAccessPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code is ignored; the real grant state is read again because the user can
            // leave the settings page without granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager())
                requestPermissionsSucceed()
            else
                requestPermissionsFailure()
        }

    fun requestPermissions(permissions: Array<String>, isExternalStorageManager: Boolean) {
        // An empty array skips the runtime request and goes straight to the storage stage.
        if (permissions.isNotEmpty()) {
            PermissionX.init(requireActivity())
                .permissions(*permissions)
                // explain why the permissions are needed
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(deniedList, getString(R.string.permission_request_reason_text), getString(R.string.dialog_btn_sure), getString(R.string.dialog_btn_cancel))
                }
                // guide the user to the settings page
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, getString(R.string.permission_to_setting_text), getString(R.string.dialog_btn_sure), getString(R.string.dialog_btn_cancel))
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        requestAppStorage(isExternalStorageManager)
                    } else {
                        requestPermissionsFailure()
                        // The denied list is appended in its default string form, for example
                        // "[android.permission.CAMERA]".
                        ToastInstanceUtils.showToast(StringUtils.getString(R.string.dialog_permission_reject_des) + deniedList)
                    }
                }
        } else {
            requestAppStorage(isExternalStorageManager)
        }
    }

    private fun requestAppStorage(isExternalStorageManager: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If access is already granted, the settings page is skipped and success is reported
            // at once.
            if (isExternalStorageManager && !Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val packageName = AppUtils.getAppPackageName()
                // A package URI opens the settings page for this app, not the general list.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                mAllFilesAccessPermissionLauncher.launch(intent)
            } else {
                requestPermissionsSucceed()
            }
        } else {
            // Below R, a false flag means no storage permission is wanted, so success is reported
            // without asking.
            if (isExternalStorageManager) {
                PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            requestPermissionsSucceed()
                        }

                        override fun onDenied() {
                            requestPermissionsFailure()
                        }
                    })
                    .request()
            } else {
                requestPermissionsSucceed()
            }
        }
    }

    open fun requestPermissionsFailure() {}

    open fun requestPermissionsSucceed() {}

}
