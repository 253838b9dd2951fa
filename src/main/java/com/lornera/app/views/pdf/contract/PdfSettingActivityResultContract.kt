/*
 * Launches PdfSettingActivity with the current password, page size and direction, and turns its
 * reply back into typed values. createIntent writes the three Param fields as string extras under
 * fixed keys. The activity can rebuild them with Param.fromIntent and reply through
 * Result.toIntent, which adds a boolean under "result". parseResult reads the same keys back. The
 * key strings must match in all four places, or values come back as defaults or cause a crash.
 */
package com.lornera.app.views.pdf.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.pdf.PdfSettingActivity

import kotlinx.parcelize.Parcelize

class PdfSettingActivityResultContract :
    ActivityResultContract<PdfSettingActivityResultContract.Companion.Param,
            PdfSettingActivityResultContract.Companion.Result?>() {
    companion object {
        /**
         * Parcelable through the generated parcelize code, so a Param can also travel inside a
         * Bundle. By default the password is empty, the page size is the page_size_auto string
         * resource and the direction is "Auto".
         */
        @Parcelize
        class Param(
            var pdfPassword: String = "",
            var pdfPageSizeType: String = StringUtils.getString(R.string.page_size_auto),
            var pdfDirectionType: String = "Auto"
        ) : Parcelable {
            companion object {
                /**
                 * Reverses createIntent. All three extras must be present, because each !! throws
                 * a NullPointerException when a key is missing.
                 */
                fun fromIntent(intent: Intent): Param {
                    val pdfPassword = intent.getStringExtra("PARAM_PDF_PASSWORD")!!
                    val pdfPageSizeType = intent.getStringExtra("PARAM_PDF_PAGE_SIZE_TYPE")!!
                    val pdfDirectionType = intent.getStringExtra("PARAM_PDF_DIRECTION_TYPE")!!
                    return Param(
                        pdfPassword = pdfPassword,
                        pdfPageSizeType = pdfPageSizeType,
                        pdfDirectionType = pdfDirectionType
                    )
                }
            }
        }

        data class Result(
            var result: Boolean = false,
            var pdfPassword: String = "",
            var pdfPageSizeType: String = StringUtils.getString(R.string.page_size_auto),
            var pdfDirectionType: String = "Auto",
        ) {
            /**
             * Packs the reply under the keys that parseResult reads, with the success flag stored
             * under "result".
             */
            fun toIntent(): Intent {
                val intent = Intent()
                intent.putExtra("result", result)
                intent.putExtra("PARAM_PDF_PASSWORD", pdfPassword)
                intent.putExtra("PARAM_PDF_PAGE_SIZE_TYPE", pdfPageSizeType)
                intent.putExtra("PARAM_PDF_DIRECTION_TYPE", pdfDirectionType)
                return intent
            }
        }
    }

    val cls: Class<PdfSettingActivity> by lazy { PdfSettingActivity::class.java }


    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("PARAM_PDF_PASSWORD", input.pdfPassword)
        intent.putExtra("PARAM_PDF_PAGE_SIZE_TYPE", input.pdfPageSizeType)
        intent.putExtra("PARAM_PDF_DIRECTION_TYPE", input.pdfDirectionType)
        return intent
    }

    /**
     * Gives null when the reply is not RESULT_OK or carries no intent. Otherwise a missing
     * "result" reads as false, but each string extra must be present or its !! throws.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when {
            resultCode == Activity.RESULT_OK && intent != null -> {
                val result = intent.getBooleanExtra("result", false)
                val pdfPassword = intent.getStringExtra("PARAM_PDF_PASSWORD")
                val pdfPageSizeType = intent.getStringExtra("PARAM_PDF_PAGE_SIZE_TYPE")
                val pdfDirectionType = intent.getStringExtra("PARAM_PDF_DIRECTION_TYPE")
                Result(result, pdfPassword!!, pdfPageSizeType!!, pdfDirectionType!!)
            }

            else -> null
        }
    }

}
