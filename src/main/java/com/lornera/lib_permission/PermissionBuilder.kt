/*
 * Collects the requested permissions and dialog texts, then runs a task chain that uses this
 * object as shared state. addPermissionList splits names into normal runtime permissions and
 * special ones. requestWithCallback stores the callback and starts the runtime task, then the
 * storage task. The tasks fill the permission sets here and call the helpers below to show dialogs
 * and to reach a PermissionFragment, which is added on demand and removed when the chain ends.
 */
package com.lornera.lib_permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.BODY_SENSORS_BACKGROUND
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.REQUEST_INSTALL_PACKAGES
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.Manifest.permission.WRITE_SETTINGS
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lornera.lib_permission.dialog.BasePermissionDialog
import com.lornera.lib_permission.dialog.SettingDialog
import popup.PermissionPopup

internal class PermissionBuilder() {

    /**
     * Set by the secondary constructors; with the no-argument constructor it stays unset, and
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity
    var fragment: Fragment? = null
    /**
     * Gets true and an empty list when nothing ended up denied, otherwise false and the denied
     * names.
     */
    var callback: ((Boolean, List<String>) -> Unit)? = null
    var popupWindow: PermissionPopup? = null
    val normalPermissions = mutableSetOf<String>()
    val deniedPermissions = mutableSetOf<String>()
    val requestedSpecialPermissions = mutableSetOf<String>()
    val grantedPermissions = mutableSetOf<String>()
    var dialogTitle = ""
    var dialogDetail = ""
    var settingTitle = ""
    var settingDetail = ""
    var settingPermissions = mutableSetOf<String>()
    var allPermissions: List<String> = emptyList()
    var specialDialogs: List<BasePermissionDialog> = emptyList()

    // Permissions that are not requested through the normal runtime permission flow
    val specialPermissionNames = setOf(
        ACCESS_BACKGROUND_LOCATION,
        SYSTEM_ALERT_WINDOW,
        WRITE_SETTINGS,
        MANAGE_EXTERNAL_STORAGE,
        REQUEST_INSTALL_PACKAGES,
        POST_NOTIFICATIONS,
        BODY_SENSORS_BACKGROUND,
    )

    init {
        if (fragment != null) {
            activity = fragment!!.requireActivity()
        }
    }

    constructor(activity: FragmentActivity) : this() {
        this.activity = activity
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so build this
     * only after attachment.
     */
    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
        activity = fragment.requireActivity()
    }

    fun addPermissions(vararg per: String) = addPermissionList(per.toList())

    /**
     * Each name lands in exactly one set, and duplicates collapse there. allPermissions holds only
     * the latest list while the sets keep growing: calling with [A] and then [B] leaves
     * allPermissions = [B] but both names in the sets.
     */
    fun addPermissionList(list: List<String>): PermissionBuilder {
        list.forEach {
            if (specialPermissionNames.contains(it)) {
                requestedSpecialPermissions.add(it)
            } else {
                normalPermissions.add(it)
            }
        }
        allPermissions = list
        return this
    }

    fun withSpecialDialogs(specialDialog: List<BasePermissionDialog>): PermissionBuilder {
        specialDialogs = specialDialog
        return this
    }

    fun withSettingTitle(title: String): PermissionBuilder {
        this.settingTitle = title
        return this
    }

    fun withDialogTitle(title: String): PermissionBuilder {
        this.dialogTitle = title
        return this
    }

    fun withSettingDetail(detail: String): PermissionBuilder {
        this.settingDetail = detail
        return this
    }

    fun withDialogDetail(detail: String): PermissionBuilder {
        this.dialogDetail = detail
        return this
    }

    fun needsManageStorage(): Boolean = requestedSpecialPermissions.contains(MANAGE_EXTERNAL_STORAGE)

    internal fun requestWithCallback(callback: (allGranted: Boolean, grantedOrDenied: List<String>) -> Unit) {
        this.callback = callback
        runTasks()
    }

    fun requestPermissionsWithTask(set: Set<String>, task: PermissionTask) {
        getPermissionFragment().requestNow(this, set, task)
    }

    /**
     * Uses the same tag as getPermissionFragment; commitNowAllowingStateLoss removes the fragment
     * synchronously, even after the host has saved its state.
     */
    fun removePermissionFragment() {
        val permissionFragment: Fragment? =
            getFragmentManager().findFragmentByTag(PermissionFragment::class.java.simpleName)
        if (permissionFragment != null) {
            getFragmentManager().beginTransaction().remove(permissionFragment)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Prefers the host fragment's child manager so the helper fragment is nested under it;
     * otherwise it uses the activity's manager.
     */
    fun getFragmentManager(): FragmentManager {
        var fm: FragmentManager? = null
        if (fragment != null) {
            fm = fragment?.childFragmentManager
        }
        if (fm == null) {
            fm = activity.supportFragmentManager
        }
        return fm
    }

    /**
     * Reuses the fragment found under the class-name tag, or adds a new one with a synchronous
     * commit, so it is attached before the caller uses it.
     */
    fun getPermissionFragment(): PermissionFragment {
        val fragment: Fragment? = getFragmentManager().findFragmentByTag(
            PermissionFragment::class.java.simpleName
        )
        val permissionFragment: PermissionFragment =
            if (fragment != null) {
                fragment as PermissionFragment
            } else PermissionFragment().also {
                getFragmentManager().beginTransaction().add(
                    it, PermissionFragment::class.java.simpleName
                ).commitNowAllowingStateLoss()
            }
        return permissionFragment
    }

    /**
     * Cancel resumes the chain through task.finish; the settings button only dismisses the dialog
     * and opens app settings, with no finish call here.
     */
    fun bindSettingDialog(task: PermissionTask, dialog: SettingDialog) {
        dialog.show()
        dialog.binding.btnSettingComplete.setOnClickListener {
            dialog.dismiss()
            getPermissionFragment().openAppSettings()
        }
        dialog.binding.btnCancel.setOnClickListener {
            dialog.dismiss()
            task.finish()
        }
    }

    /**
     * Throws IllegalArgumentException when no dialogs are configured or none has permissions equal
     * to MANAGE_EXTERNAL_STORAGE. Positive hands off to the fragment's storage request; negative,
     * if present, calls finish, and finish then reports the permission as denied unless access has
     * been granted.
     */
    fun showManageStorageDialog(task: PermissionTask) {
        if (specialDialogs.isEmpty()) {
            throw IllegalArgumentException("Please configure the special permission description dialog")
        }
        val dialog = specialDialogs.firstOrNull { it.permissions == MANAGE_EXTERNAL_STORAGE }
            ?: throw IllegalArgumentException("Please configure the special permission description dialog with [Manifest.permission.MANAGE_EXTERNAL_STORAGE]")
        dialog.show()
        dialog.positiveButton.setOnClickListener {
            dialog.dismiss()
            getPermissionFragment().requestManageExternalStorageNow(
                this, task
            )
        }
        dialog.negativeButton?.setOnClickListener {
            dialog.dismiss()
            task.finish()
        }
    }

    fun showSettingDialog(task: PermissionTask) {
        val settingPermissionDialog = SettingDialog(activity, settingPermissions)
        settingPermissionDialog.setTitle(settingTitle)
        settingPermissionDialog.setDetail(settingDetail)
        bindSettingDialog(task, settingPermissionDialog)
    }

    /**
     * Runtime permissions go first; the storage task is the last link, so its finish delivers the
     * callback.
     */
    private fun runTasks() {
        TaskChain().apply {
            addTask(RuntimePermissionTask(this@PermissionBuilder))
            addTask(ExternalStorageTask(this@PermissionBuilder))
        }.start()
    }
}
