/*
 * Launches RecognitionCardKVActivity with a document id, an entry string and a list of
 * HandlePageId objects, and reads a string back when it finishes. Param goes out through
 * createIntent and is rebuilt on the launched side by Param.fromIntent under the same three keys.
 * Result.toIntent and parseResult pass the reply through the result extra.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.RecognitionCardKVActivity
import com.lornera.common.utils.SDKUtils

import java.util.ArrayList

class RecognitionCardKVActivityResultContract :
    ActivityResultContract<RecognitionCardKVActivityResultContract.Companion.Param, RecognitionCardKVActivityResultContract.Companion.Result?>() {
    val cls by lazy { RecognitionCardKVActivity::class.java }

    override fun createIntent(context: Context, input: Param): Intent =
        Intent(context, cls).apply {
            putExtra("docId", input.docId)
            putExtra("entry", input.entry)
            // The page list is stored as a parcelable list, so fromIntent must read it with
            // getParcelableArrayListExtra under this exact key.
            putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
        }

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
            var pageIdArray: ArrayList<HandlePageId> = arrayListOf()
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // When SDKUtils.satisfy(33) holds, the overload that takes the element class
                    // is used; otherwise the older generic overload reads the same list.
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
