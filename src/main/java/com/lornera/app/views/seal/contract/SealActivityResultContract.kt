/*
 * Builds the Intent that launches SealActivity from a Param, and turns the activity's finished
 * result back into a Result. Both directions use string extra keys, so the keys written in
 * createIntent must match those read in fromIntent. Likewise, the "result" key must match between
 * toIntent and parseResult.
 */
package com.lornera.app.views.seal.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.seal.SealActivity
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.utils.SDKUtils

class SealActivityResultContract: ActivityResultContract<SealActivityResultContract.Companion.Param, SealActivityResultContract.Companion.Result?>() {
    val cls: Class<SealActivity> by lazy<Class<SealActivity>> { SealActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("docId", input.docId)
            putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
            putExtra("source", input.source)
            putExtra("single", input.single)
        }
    }

    /**
     * Returns null when the activity is cancelled or finishes without data; a Result is still
     * returned when the "result" extra is absent, and its string is then null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when {
            resultCode == Activity.RESULT_OK && intent != null -> {
                val result = intent.getStringExtra("result")
                Result(result)
            }
            else -> null
        }
    }

    companion object {
        /**
         * These defaults apply only when a Param is built in code; fromIntent substitutes its own,
         * so a missing source becomes null rather than CROSSPAGESEAL.
         */
        data class Param(
            var docId: Long,
            var pageIdArray: ArrayList<HandlePageId> = arrayListOf(),
            var source: SealType? = SealType.CROSSPAGESEAL,
            var single: Int? = SealShowType.NONE,
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // The typed overload is only available from API 33 on
                    val array = when {
                        SDKUtils.satisfy(33) -> intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY", HandlePageId::class.java)
                        else -> intent.getParcelableArrayListExtra<HandlePageId>("PARAM_PAGEID_ARRAY")
                    }
                    // A missing docId reads back as -999.
                    val docId = intent.getLongExtra("docId", -999)
                    // getSerializableExtra returns null when the extra is absent, and the nullable
                    // cast passes that null through.
                    val source = intent.getSerializableExtra("source") as SealType?
                    val single = intent.getIntExtra("single", SealShowType.NONE)
                    // The page id array extra must be present, because the !! throws
                    // NullPointerException when it is missing.
                    return Param(
                        docId = docId,
                        pageIdArray = array!!,
                        source = source,
                        single = single,
                    )
                }
            }
        }

        data class Result(
            var result: String? = "",
        ) {
            fun toIntent(): Intent {
                return Intent().apply { this.putExtra("result", this@Result.result) }
            }
        }
    }
}
