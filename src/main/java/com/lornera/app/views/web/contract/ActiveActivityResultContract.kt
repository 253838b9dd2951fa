/*
 * Launches ActiveActivity with a single URL extra, either through the Activity Result API via this
 * contract or directly through startIntent. Both paths write PARAM_WEB_URL the same way, and
 * Param.fromIntent reads it back inside the opened activity. A successful outcome comes back as
 * the raw Intent, and Result.toIntent can pack a string into such an Intent under "result".
 */
package com.lornera.app.views.web.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.web.ActiveActivity

class ActiveActivityResultContract : ActivityResultContract<ActiveActivityResultContract.Companion.Param, Intent?>() {

    /**
     * Returns the result Intent only when the activity finished with RESULT_OK and supplied data;
     * a cancel or a missing Intent both yield null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (intent == null || resultCode != Activity.RESULT_OK) null else intent

    override fun createIntent(context: Context, input: ActiveActivityResultContract.Companion.Param): Intent =
        Intent(context, cls).apply {
            putExtra("PARAM_WEB_URL", input.url)
        }

    companion object {

        val cls: Class<ActiveActivity> by lazy { ActiveActivity::class.java }

        fun startIntent(context: Context, input: Param) {
            val intent = Intent(context, cls).apply {
                putExtra("PARAM_WEB_URL", input.url)
            }
            context.startActivity(intent)
        }

        data class Param(var url: String) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // A missing URL extra becomes an empty string, so Param.url is never null.
                    return Param(intent.getStringExtra("PARAM_WEB_URL") ?: "")
                }
            }
        }

        data class Result(
            var result: String? = ""
        ) {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }
}
