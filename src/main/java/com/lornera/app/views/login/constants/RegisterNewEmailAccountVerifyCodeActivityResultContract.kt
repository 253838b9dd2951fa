/*
 * Launches RegisterNewEmailAccountVerifyCodeActivity with an email, password, source and dialog
 * flag, and turns its reply into a Result. The activity reads its input back with
 * Param.fromIntent, so those keys must match the ones createIntent writes. It answers through
 * Result.toIntent, whose "result" extra parseResult reads.
 */
package com.lornera.app.views.login.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.login.RegisterNewEmailAccountVerifyCodeActivity

class RegisterNewEmailAccountVerifyCodeActivityResultContract() :
    ActivityResultContract<RegisterNewEmailAccountVerifyCodeActivityResultContract.Companion.Param, RegisterNewEmailAccountVerifyCodeActivityResultContract.Companion.Result?>() {
    val cls: Class<RegisterNewEmailAccountVerifyCodeActivity> by lazy { RegisterNewEmailAccountVerifyCodeActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("PARAM_EMAIL", input.email)
            putExtra("PARAM_EMAIL_PASSWORD", input.password)
            putExtra("PARAM_LOGIN_SHOW", input.isDialog)
            // If the activity is already in the task, it is brought to the front instead of a
            // second copy being created.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // A cancel, any other code, or an OK reply without data all give null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val resultContent = intent.getStringExtra("result")
            return Result(resultContent)
        }
        return null
    }

    companion object {
        data class Param(
            var source: String? = "",
            var email: String = "",
            var password: String = "",
            var isDialog: Boolean = false
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    val source = intent.getStringExtra("source")
                    val email = intent.getStringExtra("PARAM_EMAIL")
                    val password = intent.getStringExtra("PARAM_EMAIL_PASSWORD")
                    val isDialog = intent.getBooleanExtra("PARAM_LOGIN_SHOW", false)
                    // The !! makes email and password required: an intent missing either extra
                    // throws NullPointerException. Source may stay null and isDialog falls back to
                    // false.
                    return Param(source, email!!, password!!, isDialog)
                }
            }
        }

        /**
         * result is null when the reply has no "result" extra; toIntent writes it under the same
         * key that parseResult reads.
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
