/*
 * Opens MainLandUmFastLoginActivity with a source, a dialog flag and an optional launch parameter,
 * and maps its reply to a Result. Param.fromIntent reads back the three extras that createIntent
 * writes. Unlike the email contracts, no field is required, so any intent can be parsed. The
 * activity replies through Result.toIntent's "result" extra, which parseResult reads.
 */
package com.lornera.app.views.login.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.login.MainLandUmFastLoginActivity

class UmFastLoginActivityResultContract() :
    ActivityResultContract<UmFastLoginActivityResultContract.Companion.Param, UmFastLoginActivityResultContract.Companion.Result?>() {
    val cls: Class<MainLandUmFastLoginActivity> by lazy { MainLandUmFastLoginActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("PARAM_LOGIN_SHOW", input.isDialog)
            putExtra("PARAM_LUNCH_PARAM", input.launchParam)
            // An instance already running in the task is moved to the front instead of a new one
            // being stacked.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Only RESULT_OK with data produces a Result; everything else, including a cancel, returns
        // null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val resultContent = intent.getStringExtra("result")
            return Result(resultContent)
        }
        return null
    }

    companion object {
        data class Param(
            var source: String? = "",
            var isDialog: Boolean = false,
            var launchParam: String? = null,
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    val source = intent.getStringExtra("source")
                    val isDialog = intent.getBooleanExtra("PARAM_LOGIN_SHOW", false)
                    val launchParam = intent.getStringExtra("PARAM_LUNCH_PARAM")
                    // Missing extras are not an error here: source and launchParam come back null
                    // and isDialog false.
                    return Param(source, isDialog, launchParam)
                }
            }
        }

        /**
         * result may be null if the activity replied without a "result" extra.
         */
        data class Result(var result: String? = "") {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }
}
