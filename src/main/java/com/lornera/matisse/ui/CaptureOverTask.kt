/*
 * Finishes a capture by wrapping the results and mOptionalStr in a MatisseResult and running
 * SaveDataTask on Dispatchers.IO. It then sets the returned intent under RESULT_CAPTURE, hides
 * loading, re-enables mCommit and finishes with a fade.
 */
package com.lornera.matisse.ui

import android.content.Intent
import com.lornera.matisse.bean.MatisseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CaptureOverTask(val results: ArrayList<String>, val activity: MatisseActivity) {
    suspend operator fun invoke() {

        val dataIntent = Intent()
        val result = MatisseResult(results, activity.mOptionalStr)
        val intent = withContext(Dispatchers.IO) {
            SaveDataTask(result, dataIntent).invoke()
        }
        activity.setResult(MatisseActivity.RESULT_CAPTURE, intent)

        activity.hideLoading()
        // mCommit must be set by now, or the !! throws.
        activity.mCommit!!.isEnabled = true
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
