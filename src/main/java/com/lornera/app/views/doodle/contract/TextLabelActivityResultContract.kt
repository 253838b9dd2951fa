/*
 * Starts TextLabelActivity and reads back its string reply. createIntent sends Param.initPage
 * under "initPage". On RESULT_OK with an intent, parseResult wraps the "result" extra in Result.
 * The activity reads its start page with Param.fromIntent, which gives -1 when none was sent, and
 * replies through Result.toIntent, which writes the same "result" key.
 */
package com.lornera.app.views.doodle.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.doodle.TextLabelActivity

class TextLabelActivityResultContract :
    ActivityResultContract<TextLabelActivityResultContract.Companion.Param, TextLabelActivityResultContract.Companion.Result?>() {

    companion object {
        data class Param(var initPage: Int) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    return Param(intent.getIntExtra("initPage", -1))
                }
            }
        }

        data class Result(var result: String? = "") {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }

    val cls: Class<TextLabelActivity> by lazy { TextLabelActivity::class.java }

    override fun createIntent(context: Context, input: Companion.Param): Intent {
        return Intent(context, cls).apply {
            putExtra("initPage", input.initPage)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Companion.Result? {
        // Cancellation and a null intent both become null, which is distinct from a Result holding
        // a null string.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        // A reply that omits "result" still yields a Result, with result set to null.
        return Companion.Result(intent.getStringExtra("result"))
    }
}
