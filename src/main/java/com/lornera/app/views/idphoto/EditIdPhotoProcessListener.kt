/*
 * Forwards processing-stage callbacks to the activity's loading view, mapping detect, download and
 * gen to recComplete, renderComplete and cropComplete.
 */
package com.lornera.app.views.idphoto

import androidx.lifecycle.lifecycleScope

import com.lornera.app.views.idphoto.process.ProcessListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditIdPhotoProcessListener(private val activity: EditIdPhotoActivity) : ProcessListener {
    override fun detectComplete() {
        // Dispatchers.Main puts each view call on the UI thread, whichever thread calls back;
        // lifecycleScope drops it once the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.vb.loading.recComplete()
        }
    }

    override fun downloadComplete() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.vb.loading.renderComplete()
        }
    }

    override fun genComplete() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.vb.loading.cropComplete()
        }
    }
}
