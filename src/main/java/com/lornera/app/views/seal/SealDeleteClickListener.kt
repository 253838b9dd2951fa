/*
 * On confirm, it deletes one seal: it removes item p from the list, refreshes the adapter, deletes
 * the file and removes the repository record.
 */
package com.lornera.app.views.seal

import android.annotation.SuppressLint
import android.app.Dialog

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.lib_database.doc.entity.Sealdb

class SealDeleteClickListener(
    private val activity: SealActivity,
    private val p: Int,
    private val sealdb: Sealdb?
) : CommonPromptDialog.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()

        // p must be a valid index into mSeals, or removeAt throws.
        activity.mSeals.removeAt(p)
        activity.mAdapter?.notifyDataSetChanged()

        FileUtils.delete(sealdb?.path)

        sealdb?.let { activity.mSealRepo.remove(it) }
    }
}
