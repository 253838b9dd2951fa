/*
 * Launches CompilePdfActivity with a document id, a list of page ids and an entry string, and
 * hands back the result Intent only on success. createIntent writes three extras and
 * Param.fromIntent reads them back in the launched activity, so the key strings in both places
 * must stay identical.
 */
package com.lornera.app.views.pdf.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.pdf.CompilePdfActivity
import com.lornera.common.utils.SDKUtils
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

class CompilePdfActivityResultContract :
    ActivityResultContract<CompilePdfActivityResultContract.Companion.Param, Intent?>() {

    val cls by lazy { CompilePdfActivity::class.java }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // Any other result code, or a missing Intent, yields null, so callers cannot tell a cancel
        // from a success without data.
        if (resultCode == Activity.RESULT_OK && intent != null) return intent
        return null
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.docId)
        intent.putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
        intent.putExtra("entry", input.entry)
        return intent
    }

    companion object {

        @Parcelize
        class Param(
            var docId: Long? = 0,
            var pageIdArray: ArrayList<HandlePageId> = arrayListOf(),
            var entry: String? = ""
        ) : Parcelable {

            companion object {

                fun fromIntent(intent: Intent): Param {
                    // Picks the class-typed overload when SDKUtils.satisfy accepts TIRAMISU, else
                    // the older untyped one.
                    val pageIdArray = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getParcelableArrayListExtra(
                            "PARAM_PAGEID_ARRAY",
                            HandlePageId::class.java
                        )
                    } else {
                        intent.getParcelableArrayListExtra<HandlePageId>("PARAM_PAGEID_ARRAY")
                    }
                    // A missing page-id extra throws here through the !! below, while a missing
                    // docId becomes 0 and a missing entry becomes null.
                    return Param(
                        intent.getLongExtra("docId", 0),
                        pageIdArray!!,
                        intent.getStringExtra("entry")
                    )
                }
            }

        }

    }
}
