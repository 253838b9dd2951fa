/*
 * Launches RecognitionTranslationActivity with document and page parameters and turns its finish
 * into an optional Result. createIntent writes each Param field as an extra, and the launched
 * activity rebuilds the Param with fromIntent under the same key strings. Result.toIntent builds
 * the reply the activity returns, which parseResult reads back, so keys on both sides must stay in
 * step.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.RecognitionTranslationActivity
import com.lornera.common.utils.SDKUtils

class RecognitionTranslationActivityResultContract :
    ActivityResultContract<RecognitionTranslationActivityResultContract.Companion.Param, RecognitionTranslationActivityResultContract.Companion.Result?>() {

    val cls: Class<RecognitionTranslationActivity> by lazy {
        RecognitionTranslationActivity::class.java
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("docId", input.docId)
            putExtra("entry", input.entry)
            putExtra("index", input.index)
            putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
            putExtra("editEntry", input.editEntry)
            putExtra("purpose", input.purpose)
            putExtra("PARAM_FROM_ENTRANCE", input.entrance)
        }
    }

    /**
     * Yields null for any code other than RESULT_OK or when no intent comes back; otherwise a
     * Result whose text may still be null if the "result" extra is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getStringExtra("result")
            return Result(result)
        }
        return null
    }

    companion object {
        data class Param(
            var docId: Long,
            var entry: String? = "",
            var index: Int = 0,
            var pageIdArray: ArrayList<HandlePageId> = arrayListOf(),
            var editEntry: Int? = -1,
            var purpose: Int? = 2000,
            var entrance: String = "None"
        ) {

            companion object {
                /**
                 * Defaults here differ from the constructor's: a missing editEntry reads as 1
                 * rather than -1, and a missing docId as -999. The page list and entrance extras
                 * are forced with !!, so an intent lacking either throws; createIntent always
                 * writes both.
                 */
                fun fromIntent(intent: Intent): Param {
                    // The class-typed getParcelableArrayListExtra is used when SDKUtils.satisfy
                    // passes for TIRAMISU, the untyped form otherwise.
                    val pageIdArray = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getParcelableArrayListExtra(
                            "PARAM_PAGEID_ARRAY",
                            HandlePageId::class.java
                        )
                    } else {
                        intent.getParcelableArrayListExtra<HandlePageId>(
                            "PARAM_PAGEID_ARRAY"
                        )
                    }
                    return Param(
                        intent.getLongExtra("docId", -999),
                        intent.getStringExtra("entry"),
                        intent.getIntExtra("index", 0),
                        pageIdArray!!,
                        intent.getIntExtra("editEntry", 1),
                        intent.getIntExtra("purpose", 2000),
                        intent.getStringExtra("PARAM_FROM_ENTRANCE")!!
                    )
                }
            }
        }

        data class Result(
            var result: String? = ""
        ) {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }
}
