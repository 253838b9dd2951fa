/*
 * Launches PdfPageDisplayExportActivity with a document id and an Entry mode. It reuses the Entry
 * enum from PdfPageDisplayActivityResultContract instead of declaring its own, so both screens
 * share one set of modes. fromIntent reads back the "docId" and "entry" keys that createIntent
 * writes.
 */
package com.lornera.app.views.pdf.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.pdf.PdfPageDisplayExportActivity
import com.lornera.common.utils.SDKUtils
import kotlinx.parcelize.Parcelize

class PdfPageDisplayExportActivityResultContract :
    ActivityResultContract<PdfPageDisplayExportActivityResultContract.Companion.Param, Intent?>() {

    val cls by lazy { PdfPageDisplayExportActivity::class.java }
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // Returns the result Intent only for RESULT_OK with data, and null otherwise.
        if (resultCode == Activity.RESULT_OK && intent != null) return intent
        return null
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.id)
        intent.putExtra("entry", input.entry)
        return intent;
    }

    companion object {

        @Parcelize
        class Param(
            var id: Long? = 0,
            var entry: PdfPageDisplayActivityResultContract.Companion.Entry?
        ) : Parcelable {

            companion object {

                fun fromIntent(intent: Intent): Param {
                    // Uses the typed lookup when SDKUtils.satisfy accepts TIRAMISU, else an
                    // unchecked cast, and both give null when the extra is absent.
                    val entry = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getSerializableExtra(
                            "entry",
                            PdfPageDisplayActivityResultContract.Companion.Entry::class.java
                        )
                    } else {
                        intent.getSerializableExtra("entry") as PdfPageDisplayActivityResultContract.Companion.Entry?
                    }
                    // docId defaults to 0 when the extra is missing.
                    return Param(
                        intent.getLongExtra("docId", 0),
                        entry
                    )
                }
            }

        }
    }

}
