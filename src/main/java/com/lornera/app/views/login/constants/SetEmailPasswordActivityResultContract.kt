/*
 * Launches SetEmailPasswordActivity with a source and an email ticket, and maps its reply back to
 * a Result. createIntent and Param.fromIntent share the "source" and "PARAM_EMAIL_TICKET" keys.
 * When the activity finishes with RESULT_OK, parseResult reads the "result" extra that
 * Result.toIntent wrote.
 */
package com.lornera.app.views.login.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.login.SetEmailPasswordActivity

/**
 * 设置邮箱密码
 *
 * 用于跳转到设置邮箱密码页面并接收其返回结果
 */
class SetEmailPasswordActivityResultContract() :
    ActivityResultContract<SetEmailPasswordActivityResultContract.Companion.Param, SetEmailPasswordActivityResultContract.Companion.Result?>() {
    val cls: Class<SetEmailPasswordActivity> by lazy { SetEmailPasswordActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
            putExtra("PARAM_EMAIL_TICKET", input.ticket)
            // An instance already in the task is reordered to the front rather than duplicated.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Null stands for both a cancelled screen and an OK reply that carries no intent.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val resultContent = intent.getStringExtra("result")
            return Result(resultContent)
        }
        return null
    }

    companion object {
        data class Param(
            var source: String? = "",
            var ticket: String = ""
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    val ticket = intent.getStringExtra("PARAM_EMAIL_TICKET")
                    // The ticket is required: an intent without it throws NullPointerException
                    // here, while a missing source simply stays null.
                    return Param(intent.getStringExtra("source"), ticket!!)
                }
            }
        }

        /**
         * The same "result" key links toIntent on the activity side with parseResult on the caller
         * side.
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
