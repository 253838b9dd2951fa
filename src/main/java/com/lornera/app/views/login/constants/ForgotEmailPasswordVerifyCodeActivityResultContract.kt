/*
 * Wraps the launch of ForgotEmailPasswordVerifyCodeActivity in a contract that carries a source
 * string and a dialog flag and returns an optional string. createIntent writes the Param into
 * extras, and the launched activity reads them back through Param.fromIntent. The activity answers
 * with Result.toIntent, which parseResult decodes. The extra keys "source", "PARAM_LOGIN_SHOW" and
 * "result" tie these four methods together, so renaming a key on only one side loses the value.
 */
package com.lornera.app.views.login.constants

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.login.ForgotEmailPasswordVerifyCodeActivity

class ForgotEmailPasswordVerifyCodeActivityResultContract :
        ActivityResultContract<
                ForgotEmailPasswordVerifyCodeActivityResultContract.Companion.Param,
                ForgotEmailPasswordVerifyCodeActivityResultContract.Companion.Result?,>() {
    /**
     * Resolved once on first access and reused for every intent this contract builds.
     */
    val cls by lazy { ForgotEmailPasswordVerifyCodeActivity::class.java }

    override fun createIntent(
        context: Context,
        input: ForgotEmailPasswordVerifyCodeActivityResultContract.Companion.Param,
    ): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("PARAM_LOGIN_SHOW", input.isDialog)
            // Brings an existing instance of the activity to the front of its task rather than
            // starting another.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): ForgotEmailPasswordVerifyCodeActivityResultContract.Companion.Result? =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Reached only when the result is RESULT_OK and data is present; in every other
                // case the caller gets null.
                Result(intent.getStringExtra("result"))
            } else null

    companion object {
        data class Param(
                var source: String? = "",
                var isDialog: Boolean = false,
        ) {
            companion object {
                /**
                 * An intent without these extras gives a null source and false for isDialog.
                 */
                fun fromIntent(intent: Intent) =
                        Param(
                                source = intent.getStringExtra("source"),
                                isDialog = intent.getBooleanExtra("PARAM_LOGIN_SHOW", false),
                        )
            }
        }

        data class Result(
                var result: String? = "",
        ) {
            fun toIntent() = Intent().apply { putExtra("result", result) }
        }
    }
}
