/*
 * Builds and reads the intents that open PayH5DialogActivity, either as a plain start or through
 * an activity-result contract. startIntent and createIntent write the URL and type under the same
 * two extra keys, and Param.fromIntent reads them back, falling back to a default URL and the
 * VIP_PAY name when a key is missing. The result intent is passed to the caller only when the
 * activity finishes with RESULT_OK and returns data.
 */
package com.lornera.app.views.pay.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.global.H5Url
import com.lornera.app.views.pay.PayH5DialogActivity

class PayH5DialogActivityResultContract : ActivityResultContract<PayH5DialogActivityResultContract.Companion.Param, Intent?>() {
    companion object {
        val cls by lazy { PayH5DialogActivity::class.java }

        /**
         * Starts the activity without a result callback, so the activity's result reaches no
         * caller.
         */
        fun startIntent(context: Context, input: Param) {
            val intent: Intent = Intent(context, cls).apply {
                putExtra("PARAM_WEB_URL", input.url)
                putExtra("PARAM_WEB_SOURCE", input.type)
            }
            context.startActivity(intent)
        }

        data class Param(
            var url: String,
            var type: String,
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        url = intent.getStringExtra("PARAM_WEB_URL") ?: H5Url.VIP_COLLECTION,
                        type = intent.getStringExtra("PARAM_WEB_SOURCE") ?: UrlType.VIP_PAY.name
                    )
                }
            }
        }

        data class Result(
            var result: String? = ""
        ) {
            /**
             * The string is stored under the "result" key, so the caller reads it back from the
             * intent that parseResult returns.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", this@Result.result)
                }
            }
        }

        enum class UrlType {
            VIP_PAY, ID_PHOTO_PAY
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        // -1 is Activity.RESULT_OK, so a cancel, or an OK with no data, gives the caller null.
        return if (resultCode == -1 && null != intent){
            intent
        }else {
            null
        }
    }

    /**
     * These keys must stay the same as the ones Param.fromIntent reads.
     */
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("PARAM_WEB_URL", input.url)
            putExtra("PARAM_WEB_SOURCE", input.type)
        }
    }
}
