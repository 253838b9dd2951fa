/*
 * Launches BrushLabelActivity through the Activity Result API. createIntent puts Param.initPage
 * under "initPage", and parseResult turns the reply's "result" string into a Result. The nested
 * helpers serve the launched side: Param.fromIntent reads "initPage" back, falling back to -1, and
 * Result.toIntent builds a reply intent under the key parseResult reads.
 */
package com.lornera.app.views.doodle.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.doodle.BrushLabelActivity

class BrushLabelActivityResultContract :
    ActivityResultContract<BrushLabelActivityResultContract.Companion.Param, BrushLabelActivityResultContract.Companion.Result?>() {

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

    val cls: Class<BrushLabelActivity> by lazy { BrushLabelActivity::class.java }

    override fun createIntent(context: Context, input: Companion.Param): Intent {
        return Intent(context, cls).apply {
            putExtra("initPage", input.initPage)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Companion.Result? {
        // A cancelled launch or a reply with no intent yields null rather than a Result.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        // getStringExtra gives null when the key is absent, so an OK reply can still carry a null
        // result.
        return Companion.Result(intent.getStringExtra("result"))
    }
}
