/*
 * Callable action that launches the picture-to-PDF finish on the main thread, scoped to the edit
 * activity's lifecycle.
 */
package com.lornera.app.views.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PicToPdfAction(private val activity: EditCardActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.finishToPicToPdf()
        }
    }
}
