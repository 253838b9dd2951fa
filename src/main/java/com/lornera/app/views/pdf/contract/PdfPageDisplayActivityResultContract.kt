/*
 * Launches PdfPageDisplayActivity with a document id and an Entry mode, and returns the result
 * Intent only when the activity finishes with RESULT_OK and data. The Entry enum is also used by
 * the export contract, and fromIntent rebuilds the Param from the same two extras.
 */
package com.lornera.app.views.pdf.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.pdf.PdfPageDisplayActivity
import com.lornera.common.utils.SDKUtils
import kotlinx.parcelize.Parcelize

class PdfPageDisplayActivityResultContract :
    ActivityResultContract<PdfPageDisplayActivityResultContract.Companion.Param, Intent?>() {

    val cls by lazy { PdfPageDisplayActivity::class.java }
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        if (resultCode == Activity.RESULT_OK && intent != null) return intent
        return null
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.id)
        // Entry is an enum, so it travels as a Serializable extra, which matches the
        // getSerializableExtra read in fromIntent.
        intent.putExtra("entry", input.entry)
        return intent;
    }

    companion object {

        enum class Entry {
            MERGE,
            SORT,
            EXTRACT
        }

        @Parcelize
        class Param(
            var id: Long? = 0,
            var entry: Entry?
        ) : Parcelable {

            companion object {

                fun fromIntent(intent: Intent): Param {
                    val entry = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getSerializableExtra("entry", Entry::class.java)
                    } else {
                        // When the extra is absent this yields null, so Param.entry may be null.
                        intent.getSerializableExtra("entry") as Entry?
                    }
                    // The document id falls back to 0 when the extra is missing.
                    return Param(
                        intent.getLongExtra("docId", 0),
                        entry
                    )
                }
            }

        }
    }

}
