/*
 * Sends a document id, type, selected page indices and source to DocumentSplitActivity, and
 * returns a single string. The activity rebuilds its input with Param.fromIntent and replies with
 * Result.toIntent. These use the same extra keys that createIntent and parseResult use.
 */
package com.lornera.app.views.document.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.document.DocumentSplitActivity

class DocumentSplitActivityResultContract :
    ActivityResultContract<DocumentSplitActivityResultContract.Companion.Param, DocumentSplitActivityResultContract.Companion.Result?>() {
    val cls by lazy { DocumentSplitActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(
            context,
            cls
        ).apply {
            putExtra("docId", input.docId)
            putExtra("type", input.type)
            putExtra("selectedIndices", input.selectedIndices)
            putExtra("source", input.source)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // This is null unless the result is OK and an intent came back. Even then, Result.result
        // is null if no "result" string was set.
        return if (resultCode == Activity.RESULT_OK && intent != null) Result(
            intent.getStringExtra("result")
        ) else null
    }

    companion object {
        /**
         * 参数
         */
        data class Param(
            var docId: Long,
            var type: String? = "",
            var selectedIndices: ArrayList<Int>? = arrayListOf(),
            var source: String? = ""
        ) {
            companion object {
                /**
                 * docId falls back to -999 when it is absent. The missing strings and list come
                 * back as null rather than the constructor's empty defaults.
                 */
                fun fromIntent(intent: Intent): Param =
                    Param(
                        intent.getLongExtra("docId", -999L),
                        intent.getStringExtra("type"),
                        intent.getIntegerArrayListExtra("selectedIndices"),
                        intent.getStringExtra("source")
                    )
            }
        }

        data class Result(var result: String?) {
            fun toIntent(): Intent {
                return Intent().also { intent -> intent.putExtra("result", result) }
            }
        }
    }
}
