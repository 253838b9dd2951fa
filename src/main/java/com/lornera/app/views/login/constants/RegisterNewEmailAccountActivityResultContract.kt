/*
 * Starts RegisterNewEmailAccountActivity with a source string, an email address and a dialog flag,
 * and reads back its optional string reply. createIntent puts the Param into extras, and the
 * launched activity recovers it with Param.fromIntent. The activity replies through
 * Result.toIntent, which parseResult turns back into a Result. Unlike the other fields, the email
 * is required on the reading side, so every intent passed to fromIntent must carry PARAM_EMAIL.
 */
package com.lornera.app.views.login.constants

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.login.RegisterNewEmailAccountActivity

class RegisterNewEmailAccountActivityResultContract :
        ActivityResultContract<
                RegisterNewEmailAccountActivityResultContract.Companion.Param,
                RegisterNewEmailAccountActivityResultContract.Companion.Result?,>() {
    val cls by lazy { RegisterNewEmailAccountActivity::class.java }

    override fun createIntent(
        context: Context,
        input: RegisterNewEmailAccountActivityResultContract.Companion.Param,
    ): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            // Always written because email is non-null in Param, and fromIntent relies on it being
            // present.
            putExtra("PARAM_EMAIL", input.email)
            putExtra("PARAM_LOGIN_SHOW", input.isDialog)
            // Moves an already running instance to the front rather than creating a new one.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): RegisterNewEmailAccountActivityResultContract.Companion.Result? =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Only a RESULT_OK reply with data gives a Result, and a reply missing the
                // "result" extra still gives Result(null).
                Result(intent.getStringExtra("result"))
            } else null

    companion object {
        data class Param(
                var source: String? = "",
                var email: String = "",
                var isDialog: Boolean = false,
        ) {
            companion object {
                fun fromIntent(intent: Intent) =
                        Param(
                                source = intent.getStringExtra("source"),
                                email = intent.getStringExtra("PARAM_EMAIL")!!,
                                isDialog = intent.getBooleanExtra("PARAM_LOGIN_SHOW", false),
                        )
            }
        }

        data class Result(
                var result: String? = "",
        ) {
            /**
             * The "result" key must match the one parseResult reads.
             */
            fun toIntent() = Intent().apply { putExtra("result", result) }
        }
    }
}
