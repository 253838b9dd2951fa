/*
 * Typed launcher for ExaminationPaperWipeActivity. The caller's initPage goes out as the
 * "initPage" extra, and an OK reply's "result" string comes back wrapped in Result. Inside the
 * activity, Param.fromIntent recovers the page, giving -1 when the extra is missing, and
 * Result.toIntent packs the reply under the key parseResult expects, so both sides must keep the
 * two keys in step.
 */
package com.lornera.app.views.doodle.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.doodle.ExaminationPaperWipeActivity

class ExaminationPaperWipeActivityResultContract :
    ActivityResultContract<ExaminationPaperWipeActivityResultContract.Companion.Param, ExaminationPaperWipeActivityResultContract.Companion.Result?>() {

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

    val cls: Class<ExaminationPaperWipeActivity> by lazy { ExaminationPaperWipeActivity::class.java }

    override fun createIntent(context: Context, input: Companion.Param): Intent {
        return Intent(context, cls).apply {
            putExtra("initPage", input.initPage)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Companion.Result? {
        // Any code other than RESULT_OK, or a missing intent, maps to null, so callers test for
        // null before reading result.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        // The result field is null here if the reply intent has no "result" string.
        return Companion.Result(intent.getStringExtra("result"))
    }
}
