/*
 * Launches CropSealActivity with a seal type and a path, and reads back one string result.
 * createIntent writes the "source" and "path" extras that Param.fromIntent reads inside the
 * launched activity. Result.toIntent writes the "result" extra that parseResult reads, so the key
 * strings in each pair must stay identical.
 */
package com.lornera.app.views.seal.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.seal.CropSealActivity
import com.lornera.app.views.seal.enumeration.SealType

class CropSealActivityResultContract :
        ActivityResultContract<CropSealActivityResultContract.Companion.Param, CropSealActivityResultContract.Companion.Result?>() {

    val cls by lazy { CropSealActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("path", input.path)
        }
    }

    /**
     * Any result code other than RESULT_OK, or a null intent, gives null rather than a Result, so
     * callers must handle a cancelled crop.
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
                var source: SealType? = SealType.CROSSPAGESEAL,
                var path: String
        ) {
            companion object {
                fun fromIntent(intent: Intent) : Param {
                    // When the "source" extra is absent, source becomes null here, not the
                    // CROSSPAGESEAL default of the constructor.
                    val serializableExtra = intent.getSerializableExtra("source") as SealType?
                    val stringExtra = intent.getStringExtra("path")!!
                    // A missing "path" extra makes the preceding non-null assertion throw before
                    // this Param is built.
                    return Param(serializableExtra, stringExtra)
                }
            }
        }
    }
}
