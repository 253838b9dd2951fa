/*
 * Launches Seal2Activity for one document and a list of page ids, and returns one string result.
 * createIntent writes the "docId", "PARAM_PAGEID_ARRAY", "source" and "single" extras that
 * Param.fromIntent reads back inside the launched activity. Result.toIntent and parseResult pair
 * up on the "result" extra, so renaming a key on one side alone breaks the round trip.
 */
package com.lornera.app.views.seal.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.model.HandlePageId
import com.lornera.app.views.seal.Seal2Activity
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.utils.SDKUtils

import java.util.ArrayList

class Seal2ActivityResultContract :
        ActivityResultContract<Seal2ActivityResultContract.Companion.Param, Seal2ActivityResultContract.Companion.Result?>() {

    val cls by lazy { Seal2Activity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("docId", input.docId)
            putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
            putExtra("source", input.source)
            putExtra("single", input.single)
        }
    }

    /**
     * A non-OK result code or a null intent yields null, so a cancelled screen gives no Result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            Result(intent.getStringExtra("result"))
        } else null
    }

    companion object {
        data class Result(
                var result: String? = ""
        ) {
            fun toIntent(): Intent = Intent().apply {
                putExtra("result", result)
            }
        }
        data class Param(
                var docId: Long,
                var pageIdArray: ArrayList<HandlePageId> = ArrayList(),
                var source: SealType? = SealType.CROSSPAGESEAL,
                var single: Int? = SealShowType.NONE
        ) {
            companion object {
                fun fromIntent(intent: Intent) : Param {
                    // When SDKUtils.satisfy(33) holds, the class-taking
                    // getParcelableArrayListExtra overload is used, which Android added in API 33;
                    // otherwise the older type-parameter overload is used.
                    val list = if (SDKUtils.satisfy(33)) {
                        intent.getParcelableArrayListExtra(
                            "PARAM_PAGEID_ARRAY",
                            HandlePageId::class.java
                        )
                    } else {
                        intent.getParcelableArrayListExtra<HandlePageId>("PARAM_PAGEID_ARRAY")
                    }
                    // If "docId" is absent, docId falls back to -999.
                    val longExtra = intent.getLongExtra("docId", -999)
                    // A missing "source" extra gives null here, not the CROSSPAGESEAL default.
                    val serializableExtra = intent.getSerializableExtra("source") as SealType?
                    val intExtra = intent.getIntExtra("single", SealShowType.NONE)
                    // A missing "single" extra becomes SealShowType.NONE, but a missing page id
                    // array makes list!! throw.
                    return Param(longExtra, list!!, serializableExtra, intExtra)
                }
            }
        }
    }
}
