/*
 * Builds the launch intent for RecognitionArticleActivity and turns its reply back into a result
 * string. The caller's Param goes out as the docId and selectedIndices extras, and the launched
 * screen rebuilds it with Param.fromIntent. That screen finishes with Result.toIntent, whose
 * result extra parseResult reads back. Both sides rely on the same literal keys, so renaming one
 * breaks the round trip.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.article.RecognitionArticleActivity

import java.util.ArrayList

class RecognitionArticleActivityResultContract : ActivityResultContract<RecognitionArticleActivityResultContract.Companion.Param, RecognitionArticleActivityResultContract.Companion.Result?>() {
    val cls by lazy { RecognitionArticleActivity::class.java }

    override fun createIntent(context: Context, input: Param): Intent = Intent(context, cls).apply {
        putExtra("docId", input.docId)
        putExtra("selectedIndices", input.selectedIndices)
    }

    /**
     * Gives null for any code other than RESULT_OK, and also for RESULT_OK arriving without an
     * intent, so callers cannot tell those two cases apart.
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
            var selectedIndices: ArrayList<Int>? = arrayListOf()
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        docId = intent.getLongExtra("docId", -999),
                        selectedIndices = intent.getIntegerArrayListExtra("selectedIndices"),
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
