/*
 * Launches the document details screen and carries its arguments and a text result across Intents.
 * createIntent and startIntent write the same four extras that Param.fromIntent reads back on the
 * screen side. The screen hands back a Result.toIntent, which parseResult unpacks. The key strings
 * are shared by both sides, so renaming a key means changing it in every place at once.
 */
package com.lornera.app.views.document.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.document.DocumentDetailsActivity

class DocumentDetailActivityResultContract :
    ActivityResultContract<DocumentDetailActivityResultContract.Companion.Param, DocumentDetailActivityResultContract.Companion.Result?>() {

    companion object {
        val cls by lazy {
            DocumentDetailsActivity::class.java
        }

        /**
         * Starts the screen without a result callback, so parseResult is never reached on this
         * path.
         */
        fun startIntent(
            context: Context,
            input: Param
        ) {
            val intent = Intent(context, cls)
            intent.putExtra("docId", input.docId)
            intent.putExtra("entry", input.entry)
            // isAlter travels under the key isNew, and fromIntent reads that same key back into
            // isAlter.
            intent.putExtra("isNew", input.isAlter)
            intent.putExtra("source", input.source)
            context.startActivity(intent)
        }

        data class Param(
            var docId: Long,
            var entry: String? = "",
            var isAlter: Boolean = false,
            var source: String? = ""
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        intent.getLongExtra("docId", -999),
                        intent.getStringExtra("entry"),
                        intent.getBooleanExtra("isNew", false),
                        intent.getStringExtra("source")
                    )
                }
            }
        }

        data class Result(var result: String?) {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.docId)
        intent.putExtra("entry", input.entry)
        intent.putExtra("isNew", input.isAlter)
        intent.putExtra("source", input.source)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A cancelled screen or an absent Intent yields null rather than a Result.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getStringExtra("result")
            return Result(result)
        }
        return null
    }
}
