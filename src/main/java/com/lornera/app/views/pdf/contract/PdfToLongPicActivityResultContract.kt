/*
 * Launches PdfToLongPicActivity for a single document id and gives the caller the activity's reply
 * intent as it is. createIntent stores the id under "docId", and Param.fromIntent reads it back on
 * the activity side, using 0 when the extra is absent.
 */
package com.lornera.app.views.pdf.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.contract.BaseActivityResultContract
import com.lornera.app.views.pdf.PdfToLongPicActivity

class PdfToLongPicActivityResultContract :
    ActivityResultContract<PdfToLongPicActivityResultContract.Companion.Param, Intent?>() {
    companion object {
        class Param(
            docId: Long,
        ) : BaseActivityResultContract.Companion.Input(docId) {
            companion object {
                fun fromIntent(intent: Intent) = Param(intent.getLongExtra("docId", 0))
            }
        }
    }

    val cls: Class<PdfToLongPicActivity> by lazy { PdfToLongPicActivity::class.java }

    /**
     * Returns the raw reply intent only for RESULT_OK with data, and null otherwise. Callers read
     * whatever extras they need from that intent themselves.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        return when {
            resultCode == Activity.RESULT_OK && intent != null -> {
                intent
            }
            else -> null
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.docId)
        return intent
    }

}
