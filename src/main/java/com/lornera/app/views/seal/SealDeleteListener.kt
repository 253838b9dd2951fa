/*
 * When the user confirms, closes the prompt and removes one seal. It is taken first from the view
 * model's list and the adapter at the given position, then from the database in a coroutine on the
 * activity's lifecycle scope.
 */
package com.lornera.app.views.seal

import android.annotation.SuppressLint
import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.lib_database.doc.entity.Sealdb
import kotlinx.coroutines.launch

class SealDeleteListener(
    private val activity: Seal2Activity, private val position: Int, private val sealdb: Sealdb
) : CommonPromptDialog.OnClickListener {
    /**
     * Callback for [CommonPromptDialog.OnClickListener].
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        // Position must be a valid index into sealDbs, or removeAt throws.
        activity.mSealPageVm.sealDbs.removeAt(position)
        activity.mSealAdapter.remove(position, sealdb)
        activity.lifecycleScope.launch {
            activity.mSealPageVm.deleteSealDb(sealdb)
        }
    }
}
