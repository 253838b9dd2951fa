/*
 * Builds an explicit Intent that starts activity class cls and carries four extras taken from an
 * Input, and Input.fromIntent reads the same four keys back in the started activity. Subclasses
 * still have to supply parseResult.
 */
package com.lornera.app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class BaseActivityResultContract<T, I : BaseActivityResultContract.Companion.Input, O>(cls: Class<T>) :
    ActivityResultContract<I, O>() {

    val cls: Class<T> by lazy { cls }

    override fun createIntent(context: Context, input: I): Intent {
        val intent = Intent(context, cls)

        // These key strings must stay identical to the ones read in Input.fromIntent, or the
        // receiving side gets defaults.
        intent.putExtra("docId", input.docId)
        intent.putExtra("entry", input.entry)
        intent.putExtra("initPage", input.initPage)
        intent.putExtra("selectedIndices", input.selectedIndices)
        return intent
    }

    companion object {
        open class Input(
            var docId: Long,
            var entry: String? = "",
            var initPage: Int? = 0,
            var selectedIndices: ArrayList<Int>? = ArrayList()
        ) {
            companion object {
                /**
                 * A missing docId comes back as 0L and a missing initPage as 0, but a missing
                 * entry or selectedIndices comes back null rather than the constructor defaults.
                 */
                fun fromIntent(intent: Intent): Input {
                    return Input(
                        intent.getLongExtra("docId", 0L),
                        intent.getStringExtra("entry"),
                        intent.getIntExtra("initPage", 0),
                        intent.getIntegerArrayListExtra("selectedIndices")
                    )
                }
            }
        }
    }
}
