/*
 * Each request call stores the builder and task before launching, and each launcher callback reads
 * them back. The runtime callback sorts every answer into the builder's granted, denied or setting
 * list, then either finishes the task or hands it to the builder's setting dialog. The launchers
 * are registered as field initializers, so they exist before the fragment starts, as the Activity
 * Result API requires.
 */
package com.lornera.lib_permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * The headless fragment PermissionBuilder adds to ask for permissions: the runtime request, the
 * all-files-access settings page and the app's settings page. A permission denied with "don't
 * ask again" goes to the builder's setting permissions, so the setting dialog can send the user
 * to the app's settings.
 */
internal class PermissionFragment : Fragment() {

    /**
     * Null until requestNow or requestManageExternalStorageNow runs; a callback that finds either
     * one null does nothing.
     */
    private var builder: PermissionBuilder? = null
    private var task: PermissionTask? = null

    private val runtimeLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val pb = builder ?: return@registerForActivityResult
        result.forEach { (permission, granted) ->
            when {
                granted -> pb.grantedPermissions.add(permission)
                // A denial for which a rationale may still be shown can be asked again; a denial
                // without one is taken as "don't ask again".
                shouldShowRequestPermissionRationale(permission) -> pb.deniedPermissions.add(permission)
                else -> pb.settingPermissions.add(permission)
            }
        }
        val t = task ?: return@registerForActivityResult
        // A permission that only the settings page can grant sends the task to the setting dialog
        // instead of finishing it here.
        if (pb.settingPermissions.isNotEmpty()) pb.showSettingDialog(t) else t.finish()
    }

    private val manageStorageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result is not inspected; the task finishes whatever the user chose on the settings
        // page.
        task?.finish()
    }

    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val pb = builder ?: return@registerForActivityResult
        // Re-checks the setting permissions after the user returns from the app's settings. For
        // example, if CAMERA and RECORD_AUDIO were waiting and only CAMERA was turned on, CAMERA
        // moves to the granted list and RECORD_AUDIO stays.
        val granted = pb.settingPermissions.filter { PermissionChecker.checkPermission(requireContext(), it) }
        pb.settingPermissions.removeAll(granted.toSet())
        pb.grantedPermissions.addAll(granted)
        task?.finish()
    }

    fun requestNow(builder: PermissionBuilder, permissions: Set<String>, task: PermissionTask) {
        this.builder = builder
        this.task = task
        runtimeLauncher.launch(permissions.toTypedArray())
    }

    fun requestManageExternalStorageNow(builder: PermissionBuilder, task: PermissionTask) {
        this.builder = builder
        this.task = task
        // All-files access exists only from Android 11 (API 30); below that the task finishes at
        // once without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            manageStorageLauncher.launch(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${requireContext().packageName}"))
            )
        } else {
            task.finish()
        }
    }

    fun openAppSettings() {
        settingsLauncher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${requireContext().packageName}"))
        )
    }
}
