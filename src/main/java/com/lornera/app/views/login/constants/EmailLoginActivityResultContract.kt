/*
 * Builds the launch intent for EmailLoginActivity from a source string and a dialog flag, and
 * turns that activity's reply into an optional string result. A caller hands a Param to
 * createIntent, and the started activity can rebuild the same Param with fromIntent. The activity
 * then replies with Result.toIntent, which parseResult reads back. All four methods must keep
 * using the same extra keys, or values arrive as null or default.
 */
package com.lornera.app.views.login.constants

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.login.EmailLoginActivity

class EmailLoginActivityResultContract :
        ActivityResultContract<
                EmailLoginActivityResultContract.Companion.Param, EmailLoginActivityResultContract.Companion.Result?,>() {
    val cls by lazy { EmailLoginActivity::class.java }

    override fun createIntent(
        context: Context,
        input: EmailLoginActivityResultContract.Companion.Param,
    ): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("PARAM_LOGIN_SHOW", input.isDialog)
            // Brings an instance of the activity already running in the task to the front instead
            // of stacking a second copy.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): EmailLoginActivityResultContract.Companion.Result? =
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // A cancelled launch or a reply with no data yields null, while a reply whose
                // intent lacks the extra still yields a Result holding null.
                Result(intent.getStringExtra("result"))
            } else null

    companion object {
        data class Param(
                var source: String? = "",
                var isDialog: Boolean = false,
        ) {
            companion object {
                /**
                 * Missing extras give a null source and false for the dialog flag, not the
                 * constructor's empty-string default.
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
