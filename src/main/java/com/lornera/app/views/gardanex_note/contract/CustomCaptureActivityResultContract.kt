/*
 * Builds the intent that opens CustomCaptureActivity and turns its returned intent into a Result.
 * Inputs travel as extras under the keys "source", "data", "format", "PARAM_FILE_SIZE" and "name".
 * Param.fromIntent rebuilds them on the activity side. Result.toIntent writes "result" and "data",
 * which parseResult reads back. Each key string must match across createIntent, fromIntent,
 * toIntent and parseResult.
 */
package com.lornera.app.views.gardanex_note.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.gardanex_note.CustomCaptureActivity

class CustomCaptureActivityResultContract : ActivityResultContract<CustomCaptureActivityResultContract.Companion.Param, CustomCaptureActivityResultContract.Companion.Result?>() {
    companion object {
        val cls by lazy { CustomCaptureActivity::class.java }

        /**
         * Starts the activity without a result callback and passes only source. Param.fromIntent
         * then gives null for data, format and fileName, and 0 for fileSize.
         */
        fun startIntent(context: Context, input: Param) {
            val intent = Intent(context, cls)
            intent.putExtra("source", input.source)
            context.startActivity(intent)
        }

        data class Param(
            var source: String? = "",
            var data: String? = "",
            var format: String? = "",
            var fileSize: Long? = 0L,
            var fileName: String? = ""
        ) {
            companion object {
                /**
                 * A missing string extra becomes null, and a missing file size falls back to 0L.
                 */
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        intent.getStringExtra("source"),
                        intent.getStringExtra("data"),
                        intent.getStringExtra("format"),
                        intent.getLongExtra("PARAM_FILE_SIZE", 0L),
                        intent.getStringExtra("name"),
                    )
                }
            }
        }

        data class Result(var result: Boolean? = false, var json: String? = null) {
            fun toIntent(): Intent {
                val intent = Intent()
                intent.putExtra("result", result)
                // The data extra is left out when json is null, so parseResult then reads null for
                // json.
                json?.let { intent.putExtra("data", json) }

                return intent
            }
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("data", input.data)
            putExtra("format", input.format)
            putExtra("PARAM_FILE_SIZE", input.fileSize)
            putExtra("name", input.fileName)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A cancelled activity or a missing intent gives null, not a Result with result false, so
        // callers must handle both cases.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val isSuccess = intent.getBooleanExtra("result", false)
            val json = intent.getStringExtra("data")
            return Result(isSuccess, json)
        }
        return null
    }
}
