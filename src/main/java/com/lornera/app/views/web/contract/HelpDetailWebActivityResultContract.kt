/*
 * Opens HelpDetailWebActivity with a URL and a display name, either through this contract for a
 * result or directly with startIntent. The key strings written by createIntent and startIntent
 * must match those Param.fromIntent reads, so changing a key means changing it in all three
 * places. parseResult hands back the raw Intent on RESULT_OK and null otherwise.
 */
package com.lornera.app.views.web.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.web.HelpDetailWebActivity
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.utils.SDKUtils

class HelpDetailWebActivityResultContract : ActivityResultContract<HelpDetailWebActivityResultContract.Companion.Param, Intent?>() {

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        return if (intent == null || resultCode != Activity.RESULT_OK) null else intent
    }

    /**
     * Writes the same extras as startIntent; the difference is that the framework starts this
     * Intent and routes the outcome to parseResult.
     */
    override fun createIntent(context: Context, input: HelpDetailWebActivityResultContract.Companion.Param): Intent {

        return Intent(context, cls).apply {
            putExtra("PARAM_WEB_URL", input.url)
            putExtra("PARAM_WEB_NAME", input.name)
        }
    }

    companion object {

        val cls: Class<HelpDetailWebActivity> by lazy { HelpDetailWebActivity::class.java }

        fun startIntent(context: Context, input: Param) {
            val intent = Intent(context, cls).apply {
                putExtra("PARAM_WEB_URL", input.url)
                putExtra("PARAM_WEB_NAME", input.name)
            }
            context.startActivity(intent)
        }

        data class Param(
            var url: String,
            var name: String,
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {

                    // The source extra is read but not used here.
                    if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        // The Class-typed overload exists only from API 33, so older devices fall
                        // back to the untyped call with a cast.
                        val source = intent.getSerializableExtra("PARAM_WEB_SOURCE", WebSource::class.java)
                    } else {
                        val source = intent.getSerializableExtra("PARAM_WEB_SOURCE") as WebSource?
                    }

                    // Missing URL or name extras become empty strings, so an Intent without them
                    // still yields a Param without throwing.
                    return Param(
                        intent.getStringExtra("PARAM_WEB_URL") ?: "",
                        intent.getStringExtra("PARAM_WEB_NAME") ?: "",
                    )
                }
            }
        }
    }
}
