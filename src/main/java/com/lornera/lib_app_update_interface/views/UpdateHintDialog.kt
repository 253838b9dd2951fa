/*
 * Shows a non-cancellable update prompt for one AppUpdateInfo and reports each button tap through
 * a Boolean callback: true to go ahead with the update or test build, false to skip, exit or
 * close. onCreate sets labels and button visibility from needForce, isGrayVersion and whether
 * UpdateFileHelper reports the APK as valid. The companion holds at most one dialog in mDialog:
 * showDialog dismisses the previous one before creating and showing a new one. The IfShowing
 * helpers forward download progress and results to that dialog and do nothing when none is held.
 * updateProgress calls refreshState itself once progress reaches exactly 100.
 */
package com.lornera.lib_app_update_interface.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.ext.hide
import app.ext.show
import app.update.AppUpdateLogger
import app.update.UpdateFileHelper
import com.lornera.lib_app_update_interface.R
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import com.lornera.lib_app_update_interface.databinding.AppupdateDialogUpdateHintBinding

class UpdateHintDialog constructor(
    context: Context,
    private val info: AppUpdateInfo,
    private val callback: (Boolean) -> Unit
) : Dialog(context, com.lornera.common.R.style.dialog) {
    /**
     * Inflated on first access; onCreate attaches its root, and updateProgress and refreshState
     * later change the same views.
     */
    private val vb by lazy { AppupdateDialogUpdateHintBinding.inflate(layoutInflater) }
    private fun getString(@StringRes resId: Int): String = context.getString(resId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getRoot(): the binding's field `root` is the child view of id root, which already has a parent.
        setContentView(vb.getRoot())
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Back presses and outside taps do not close the dialog, and the click handlers only
        // invoke the callback, so closing is left to a dismiss call such as the companion's.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // The result is the label, then "v", then versionName, for example label + "v" + "1.2.0".
        vb.tvVersionCode.text =
            getString(R.string.appupdate_dialog_version) +
                    "v" + info.versionName
        vb.tvVersionDetails.setText(info.hint)

        // Forced updates offer exit instead of skip, but both labels lead to callback(false).
        vb.cancel.text = if (info.needForce) {
            getString(R.string.appupdate_dialog_cancel_exit)
        } else {
            getString(R.string.appupdate_dialog_cancel_skip)
        }
        // When UpdateFileHelper reports a valid APK for this info, the button offers install
        // instead of update.
        vb.tvUpdateNow.text = if (UpdateFileHelper.isApkValid(info)) {
            getString(R.string.appupdate_dialog_install_now)
        } else {
            getString(R.string.appupdate_dialog_update_now)
        }
        // The unclickable copy of the update button stays hidden until a download is under way.
        vb.tvUpdateUnclick.hide()

        // Gray versions show the close icon and test-update button in place of the update and
        // cancel buttons, with an invitation title.
        if (info.isGrayVersion()) {
            vb.ivClose.show()
            vb.ivCloseSpace.show()
            vb.tvTestUpdate.show()
            vb.tvUpdateNow.hide()
            vb.cancel.hide()
            vb.tvVersionTitle.text = getString(R.string.appupdate_dialog_invite_join_grey_version)
        } else {
            vb.ivClose.hide()
            vb.ivCloseSpace.hide()
            vb.tvTestUpdate.hide()
            vb.tvUpdateNow.show()
            vb.cancel.show()
            vb.tvVersionTitle.text = getString(R.string.appupdate_dialog_new_version_available)
        }
        vb.progressbar.progress = 0
        vb.progress.text = "${getString(R.string.appupdate_dialog_downloading)}: 0%"

        // The listener is on the close icon's spacer view, not on ivClose itself; a tap declines
        // like cancel.
        vb.ivCloseSpace.setOnClickListener {
            callback(false)
        }
        vb.tvTestUpdate.setOnClickListener {
            callback(true)
        }
        vb.cancel.setOnClickListener {
            callback(false)
        }
        vb.tvUpdateNow.setOnClickListener{
            // No valid APK yet: swap in the disabled button while the download runs
            if (!UpdateFileHelper.isApkValid(info)) {
                vb.tvUpdateNow.hide()
                vb.tvUpdateUnclick.show()
                // The disabled copy shows the same label the hidden button had.
                vb.tvUpdateUnclick.text = vb.tvUpdateNow.text
            }
            // Runs whether or not the APK was valid; with a valid APK, the buttons stay as they
            // are.
            callback(true)
        }
    }

    fun updateProgress(value: Int) {
        // Optional updates get no progress display from this method.
        if (!info.needForce) {
            return
        }
        AppUpdateLogger.debug { "[UpdateHintDialog] updateProgress $value" }
        // The gray branch relabels the test button and hides the disabled copy; otherwise the
        // update button is swapped for the disabled copy labelled update now.
        if (info.isGrayVersion()) {
            vb.tvUpdateUnclick.hide()
            vb.tvTestUpdate.text = getString(R.string.appupdate_dialog_update_now)
        } else {
            vb.tvUpdateNow.hide()
            vb.tvUpdateUnclick.show()
            vb.tvUpdateUnclick.text = getString(R.string.appupdate_dialog_update_now)
        }

        vb.progress.show()
        vb.progressly.show()
        vb.progressbar.progress = value
        vb.progress.text = "${getString(R.string.appupdate_dialog_downloading)}: $value%"
        // Only exactly 100 triggers the final check, which passes isApkValid rather than any
        // caller-supplied result; at 99 the disabled copy keeps showing.
        if (value == 100) {
            refreshState(UpdateFileHelper.isApkValid(info))
        }
    }

    /**
     * Ends the download state: on success the button reads install, and it is shown only for
     * forced non-gray updates. On failure the label returns to update now and the progress views
     * are hidden, so a further tap calls callback(true) again.
     */
    fun refreshState(success: Boolean) {
        AppUpdateLogger.debug { "refreshState $success" }
        vb.tvUpdateUnclick.hide()
        if (success) {
            vb.tvUpdateNow.text = getString(R.string.appupdate_dialog_install_now)
            if (!info.isGrayVersion() && info.needForce) {
                vb.tvUpdateNow.show()
            }
        } else {
            if (info.isGrayVersion()) {
                vb.tvTestUpdate.text = getString(R.string.appupdate_dialog_update_now)
            } else {
                vb.tvUpdateNow.text = getString(R.string.appupdate_dialog_update_now)
                vb.tvUpdateNow.show()
            }
            vb.progress.hide()
            vb.progressly.hide()
        }
    }

    companion object {
        private const val TAG = "UpdateHintDialog"
        /**
         * Set by showDialog and cleared by dismiss; while it is null, the IfShowing calls do
         * nothing.
         */
        private var mDialog: UpdateHintDialog? = null

        fun showDialog(context: Context, info: AppUpdateInfo, callback: (Boolean) -> Unit) {
            // Clears any earlier dialog first, so only one instance is ever referenced.
            dismiss()
            mDialog = UpdateHintDialog(context, info, callback)
            show()
        }

        fun updateProgressIfShowing(value: Int) {
            mDialog?.updateProgress(value)
        }

        fun refreshStateIfShowing(success: Boolean) {
            mDialog?.refreshState(success)
        }

        fun dismiss() {
            // A Throwable from dismiss is logged and swallowed, so mDialog is still set to null.
            try {
                mDialog?.dismiss()
            } catch (e: Throwable) {
                AppUpdateLogger.error { "[UpdateHintDialog] dismiss error: $e" }
            }
            mDialog = null
        }

        fun show() {
            // This only logs; the show call below still runs.
            if (mDialog != null && mDialog?.isShowing == true) {
                AppUpdateLogger.error { "[UpdateHintDialog] show error: dialog is showing which it should not be" }
            }
            try {
                // Any Throwable from show is logged instead of propagating to the caller.
                mDialog?.show()
            } catch (e: Throwable) {
                AppUpdateLogger.error { "[UpdateHintDialog] show error: $e" }
            }
        }
    }
}
