/*
 * Launches ArticleCorrectActivity with one optional string extra and hands its reply Intent back
 * to the caller. A registered launcher builds the launch Intent through createIntent, while
 * startIntent starts the same activity with no result expected. Both write the extra under the key
 * that Param.fromIntent reads, so the three places must keep that key in step. Result.toIntent
 * builds a reply carrying its string under "result", and parseResult passes the reply through only
 * on RESULT_OK.
 */
package com.lornera.app.views.article.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.article.ArticleCorrectActivity

class ArticleCorrectActivityResultContract :
    ActivityResultContract<ArticleCorrectActivityResultContract.Companion.Param, Intent?>() {
    companion object {
        val cls by lazy { ArticleCorrectActivity::class.java }

        fun startIntent(context: Context, input: Param) {
            val intent = Intent(context, cls)
            intent.putExtra("PARAM_WEB_EXTEND", input.extend)
            context.startActivity(intent)
        }

        data class Param(
            var extend: String? = ""
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    val extend = intent.getStringExtra("PARAM_WEB_EXTEND")
                    return Param(
                        extend
                    )
                }
            }
        }

        data class Result(
            var result: String? = "",
        ) {
            fun toIntent(): Intent {
                val intent = Intent()
                intent.putExtra("result", result)
                return intent
            }
        }
    }

    /**
     * Yields null both when no Intent came back and for any code other than RESULT_OK, so a
     * cancelled screen and a missing reply look the same to the caller.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        intent?.let {
            if (resultCode == Activity.RESULT_OK) {
                return it
            }
            return null
        }
        return null
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("PARAM_WEB_EXTEND", input.extend)
        return intent
    }

}
