/*
 * Launches the page rotation screen for one document and a list of page ids, and reports back a
 * single success flag. createIntent writes the docId, and writes the list under
 * PARAM_PAGEID_ARRAY. Param.fromIntent restores both on the screen side. The screen's
 * Result.toIntent is unpacked by parseResult.
 */
package com.lornera.app.views.document.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.DocumentPageRotateActivity
import com.lornera.common.utils.SDKUtils

class DocumentPageRotateActivityResultContract :
    ActivityResultContract<DocumentPageRotateActivityResultContract.Companion.Param, DocumentPageRotateActivityResultContract.Companion.Result?>() {

    companion object {
        data class Param(
            var docId: Long,
            var pageIdArray: ArrayList<HandlePageId> = ArrayList()
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // The typed getter is only available from API 33 on
                    val pageArr: ArrayList<HandlePageId>? =
                        if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                            intent.getParcelableArrayListExtra(
                                "PARAM_PAGEID_ARRAY",
                                HandlePageId::class.java
                            )
                        } else {
                            intent.getParcelableArrayListExtra(
                                "PARAM_PAGEID_ARRAY"
                            )
                        }
                    // A missing docId reads as -999, but a missing page list throws
                    // NullPointerException at pageArr!!, so every launch must include
                    // PARAM_PAGEID_ARRAY.
                    return Param(
                        intent.getLongExtra("docId", -999),
                        pageArr!!
                    )
                }
            }
        }

        data class Result(var result: Boolean) {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }

    /**
     * Unlike in the detail contract, the target class is held on each contract instance and
     * resolved on the first createIntent call.
     */
    val cls by lazy {
        DocumentPageRotateActivity::class.java
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.docId)
        intent.putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A cancelled screen or a missing Intent gives null, which callers must tell apart from a
        // false Result.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // An OK result that lacks the flag counts as false.
            val result = intent.getBooleanExtra("result", false)
            return Result(result)
        }
        return null
    }
}
