/*
 * Defines an Activity Result contract that opens ScanCodeLoginActivity with a "source" string
 * extra and turns the intent it returns into a boolean Result. Param.fromIntent reads the same
 * "source" key that createIntent and startIntent write. Result.toIntent writes the "result" key
 * that parseResult reads. Both sides of each key must stay matched. startIntent launches the
 * screen directly, so no result comes back on that path.
 */
package com.lornera.app.views.my.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.my.ScanCodeLoginActivity

class ScanCodeLoginActivityResultContract :
    ActivityResultContract<ScanCodeLoginActivityResultContract.Companion.Param, ScanCodeLoginActivityResultContract.Companion.Result?>() {
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("source", input.source)
        }
    }


    companion object {
        /**
         * Lazily held class reference shared by createIntent and startIntent so both target the
         * same screen.
         */
        val cls: Class<ScanCodeLoginActivity> by lazy { ScanCodeLoginActivity::class.java }

        fun startIntent(context: Context, input: Param) {
            val intent = Intent(context, cls)
            intent.putExtra("source", input.source)
            context.startActivity(intent)
        }

        /**
         * The default of "" applies only when built in code; fromIntent passes null when the extra
         * is absent.
         */
        data class Param(var source: String? = "") {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        source = intent.getStringExtra("source")
                    )
                }
            }
        }

        data class Result(var result: Boolean? = false) {
            fun toIntent(): Intent {
                val intent = Intent()
                intent.putExtra("result", result)
                return intent
            }
        }
    }

    /**
     * Returns null on any non-OK result code or when no intent came back. If the intent lacks the
     * "result" extra, the result reads as false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val result = intent.getBooleanExtra("result", false)
            return Result(result = result)
        }
        return null
    }
}
