/*
 * Builds and reads the Intents that launch DocExportActivity and bring back its outcome through
 * the Activity Result API. A caller launches with a Param, and createIntent writes its four fields
 * as extras. The activity can rebuild the Param with Param.fromIntent, which reads the same keys.
 * On finish, Result.toIntent carries one string back, and parseResult turns it into a Result. The
 * extra key strings must stay identical across createIntent, fromIntent, toIntent and parseResult,
 * or values are silently lost.
 */
package com.lornera.app.views.export.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.export.DocExportActivity
import com.lornera.common.constants.ShareType

class DocExportActivityResultContract :
    ActivityResultContract<DocExportActivityResultContract.Companion.Param, DocExportActivityResultContract.Companion.Result?>() {

    /**
     * Resolved on first use and reused by every createIntent call.
     */
    val cls: Class<DocExportActivity> by lazy { DocExportActivity::class.java }

    override fun createIntent(context: Context, input: Param): Intent =
        Intent(context, cls).apply {
            putExtra("purpose", input.purpose)
            putExtra("type", input.type)
            putExtra("autoSplit", input.autoSplit)
            putExtra("TRANSLATION_TARGET", input.target)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {

        // A cancelled launch or an OK result without data yields null rather than an empty Result;
        // the inner string can still be null.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getStringExtra("result")
            Result(result)
        } else {
            null
        }
    }

    companion object {

        data class Param(
            var purpose: Int? = 1000,
            var type: String? = ShareType.SCAN.name,
            var autoSplit: Boolean? = false,
            var target: String? = ""
        ) {
            /**
             * Leaves target out, so two Params that differ only in target print the same.
             */
            override fun toString(): String {
                return "Param(purpose=$purpose, type=$type, autoSplit=$autoSplit)"
            }

            companion object {
                fun fromIntent(intent: Intent): Param {
                    // A missing purpose falls back to 1000, matching the constructor default. A
                    // missing type or target becomes null, not ShareType.SCAN.name or "".
                    val purpose = intent.getIntExtra("purpose", 1000)
                    val type = intent.getStringExtra("type")
                    val autoSplit = intent.getBooleanExtra("autoSplit", false)
                    val target = intent.getStringExtra("TRANSLATION_TARGET")
                    return Param(
                        purpose = purpose,
                        type = type,
                        autoSplit = autoSplit,
                        target = target
                    )
                }
            }
        }

        data class Result(
            var result: String? = ""
        ) {
            /**
             * Uses the same "result" key that parseResult reads.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }
}
