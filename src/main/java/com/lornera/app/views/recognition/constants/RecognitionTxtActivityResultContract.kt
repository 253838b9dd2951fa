/*
 * Launches RecognitionTxtActivity with document and page parameters and maps its finish to an
 * optional Result carrying text and an alert flag. createIntent writes each Param field as an
 * extra, and the launched activity rebuilds the Param with fromIntent under the same keys.
 * Result.toIntent builds the reply the activity returns, which parseResult reads back.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.RecognitionTxtActivity
import com.lornera.common.utils.SDKUtils

class RecognitionTxtActivityResultContract :
    ActivityResultContract<RecognitionTxtActivityResultContract.Companion.Param, RecognitionTxtActivityResultContract.Companion.Result?>() {

    val cls: Class<RecognitionTxtActivity> by lazy {
        RecognitionTxtActivity::class.java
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
     * Null unless the code is RESULT_OK and an intent came back; isAlert is read from the "data"
     * key, the one toIntent writes, and is false when that extra is absent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return Result(
                result = intent.getStringExtra("result"),
                isAlert = intent.getBooleanExtra("data", false)
            )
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
                 * A missing editEntry reads as 1 rather than the constructor's -1, and a missing
                 * docId as -999. The page list and entrance extras are both forced with !!, so an
                 * intent lacking either throws; createIntent always writes both.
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
            var result: String? = "",
            var isAlert: Boolean
        ) {
            /**
             * The flag goes under "data", not "isAlert", matching the key parseResult reads.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                    putExtra("data", isAlert)
                }
            }
        }
    }

}
