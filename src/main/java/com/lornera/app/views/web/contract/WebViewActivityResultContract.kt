/*
 * Launches WebViewActivity with seven extras describing the page: id, source, URL, tag, name,
 * extend and app-link URL. createIntent and startIntent write the same keys: the first for a
 * launch whose outcome returns through parseResult, the second with no result. Param.fromIntent
 * rebuilds the Param inside the opened activity. The id default in fromIntent matches Param's, so
 * an absent id reads back as -999, while an absent source extra reads back as null rather than
 * BANNER. Result.toIntent packs a string under "result".
 */
package com.lornera.app.views.web.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.web.WebViewActivity
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.utils.SDKUtils

class WebViewActivityResultContract : ActivityResultContract<WebViewActivityResultContract.Companion.Param, Intent?>() {

    /**
     * Null unless the activity ended with RESULT_OK and returned data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
        if (intent == null || resultCode != Activity.RESULT_OK) null else intent

    override fun createIntent(context: Context, input: WebViewActivityResultContract.Companion.Param): Intent =
        Intent(context, cls).apply {
            putExtra("PARAM_WEB_ID", input.id)
            putExtra("PARAM_WEB_SOURCE", input.source)
            putExtra("PARAM_WEB_URL", input.url)
            putExtra("PARAM_WEB_TAG", input.tag)
            putExtra("PARAM_WEB_NAME", input.name)
            putExtra("PARAM_WEB_EXTEND", input.extend)
            putExtra("PARAM_WEB_APP_LINK_URL", input.appLinkUrl)
        }

    companion object {

        val cls: Class<WebViewActivity> by lazy { WebViewActivity::class.java }

        fun startIntent(context: Context, input: Param) {
            val intent = Intent(context, cls).apply {
                putExtra("PARAM_WEB_ID", input.id)
                putExtra("PARAM_WEB_SOURCE", input.source)
                putExtra("PARAM_WEB_URL", input.url)
                putExtra("PARAM_WEB_TAG", input.tag)
                putExtra("PARAM_WEB_NAME", input.name)
                putExtra("PARAM_WEB_EXTEND", input.extend)
                putExtra("PARAM_WEB_APP_LINK_URL", input.appLinkUrl)
            }
            context.startActivity(intent)
        }

        /**
         * url and name have no default and must be given; the other fields take the listed values
         * when omitted.
         */
        data class Param(
            var id: Int? = -999,
            var source: WebSource? = WebSource.BANNER,
            var url: String,
            var tag: String? = "",
            var name: String,
            var extend: String? = "",
            var appLinkUrl: String? = null,
        ) {
            /**
             * The invoke operator below maps its title argument to the name field, keeping the
             * constructor's order and defaults.
             */
            companion object {
                /** The form most callers use: the page's title under [title]. */
                operator fun invoke(
                    id: Int? = -999, source: WebSource? = WebSource.BANNER, url: String, tag: String? = "",
                    title: String, extend: String? = "", appLinkUrl: String? = null,
                ) = Param(id, source, url, tag, title, extend, appLinkUrl)

                fun fromIntent(intent: Intent): Param {

                    // Uses the Class-typed getSerializableExtra on API 33 and later, where it
                    // exists, and the untyped call with a cast below that.
                    val source = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                        intent.getSerializableExtra("PARAM_WEB_SOURCE", WebSource::class.java)
                    } else {
                        intent.getSerializableExtra("PARAM_WEB_SOURCE") as WebSource?
                    }

                    // -999 matches the Param default, so an Intent built without an id reads back
                    // with the same value.
                    val id = intent.getIntExtra("PARAM_WEB_ID", -999)

                    // URL and name are required: if either extra is missing, !! throws
                    // NullPointerException. Tag, extend and app-link URL are optional and stay
                    // null when absent.
                    return Param(
                        id,
                        source,
                        intent.getStringExtra("PARAM_WEB_URL")!!,
                        intent.getStringExtra("PARAM_WEB_TAG"),
                        intent.getStringExtra("PARAM_WEB_NAME")!!,
                        intent.getStringExtra("PARAM_WEB_EXTEND"),
                        intent.getStringExtra("PARAM_WEB_APP_LINK_URL"),
                    )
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
