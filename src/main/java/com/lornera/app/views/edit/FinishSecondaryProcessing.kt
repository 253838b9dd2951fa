/*
 * Runs clearRecAndSave on the IO dispatcher, then hides loading and finishes with RESULT_OK and a
 * true "result" extra.
 */
package com.lornera.app.views.edit

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditCardActivity.finishSecondaryProcessing() {
    withContext(Dispatchers.IO) {
        clearRecAndSave()
    }
    hideLoading()
    val intent = Intent()
    intent.putExtra("result", true)
    setResult(Activity.RESULT_OK, intent)
    finish()
}
