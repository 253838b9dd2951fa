/*
 * Wraps the launch of RecognitionDisplayActivity in an activity-result contract. createIntent
 * writes docId, entry, type and the HandlePageId list as extras, and parseResult returns the
 * finished screen's result string. On the launched side, Param.fromIntent reads those same keys
 * back, or fromString builds a Param from JSON. Result.toIntent produces the reply that
 * parseResult expects, and both sides depend on the literal key strings matching.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.RecognitionDisplayActivity
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.utils.SDKUtils

import java.util.ArrayList

class RecognitionDisplayActivityResultContract : ActivityResultContract<RecognitionDisplayActivityResultContract.Companion.Param, RecognitionDisplayActivityResultContract.Companion.Result?>() {
    val cls by lazy { RecognitionDisplayActivity::class.java }

    override fun createIntent(context: Context, input: Param): Intent = Intent(context, cls).apply {
        putExtra("docId", input.docId)
        putExtra("entry", input.entry)
        putExtra("type", input.type)
        putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
    }

    /**
     * Returns null for a non-OK result code and also for an OK result that carries no intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? = when (resultCode) {
        Activity.RESULT_OK -> {
            intent?.let {
                Result(it.getStringExtra("result"))
            }
        }

        else -> null
    }
    
    companion object {
        data class Param(
            var docId: Long,
            var entry: String? = "",
            var type: Int,
            var pageIdArray: ArrayList<HandlePageId> = arrayListOf()
        ) {
            companion object {
                /**
                 * Parses a JSON string with GsonUtils into a Param, as an alternative to reading
                 * the intent extras.
                 */
                fun fromString(s: String): Param = GsonUtils.fromJson(s, Param::class.java)
                fun fromIntent(intent: Intent): Param {
                    val pageIds = if (SDKUtils.satisfy(33)) {
                        intent.getParcelableArrayListExtra(
                            "PARAM_PAGEID_ARRAY",
                            HandlePageId::class.java
                        )
                    } else {
                        intent.getParcelableArrayListExtra<HandlePageId>("PARAM_PAGEID_ARRAY")
                    }
                    return Param(
                        docId = intent.getLongExtra("docId", -999),
                        entry = intent.getStringExtra("entry"),
                        type = intent.getIntExtra("type", RecType.WORD),
                        pageIdArray = pageIds!!
                    )
                }
            }
        }

        data class Result(
            var result: String? = ""
        ) {
            fun toIntent() = Intent().apply {
                putExtra("result", result)
            }
        }
    }
}
