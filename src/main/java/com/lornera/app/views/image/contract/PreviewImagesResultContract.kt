/*
 * Builds an activity-result contract for PreviewImagesActivity: createIntent writes a start index
 * and a list of page beans as the "index" and "data" extras, and Param.fromIntent reads those same
 * keys on the receiving side, so both must change together. The launched screen sends back a
 * Result through toIntent under "result", which parseResult reads only when the code is RESULT_OK
 * and an intent came back; otherwise the caller gets null.
 */
package com.lornera.app.views.image.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.image.PreviewImagesActivity
import com.lornera.app.views.pdf.bean.PdfPageAdapterBean
import com.lornera.common.utils.SDKUtils

class PreviewImagesResultContract : ActivityResultContract<PreviewImagesResultContract.Companion.Param, PreviewImagesResultContract.Companion.Result?>() {
    companion object {
        data class Param(
            var index: Int = 0,
            var array: ArrayList<PdfPageAdapterBean> = arrayListOf(),
        ) {
            companion object{
                fun fromIntent(intent: Intent): Param {
                    // The typed getter is only available from API 33 on
                    val array = if (SDKUtils.satisfy(33)) {
                        intent.getParcelableArrayListExtra("data", PdfPageAdapterBean::class.java)
                    } else {
                        intent.getParcelableArrayListExtra<PdfPageAdapterBean>("data")
                    }
                    // Throws if the intent carries no "data" list, while a missing index falls
                    // back to 0.
                    return Param(
                        intent.getIntExtra("index", 0),
                        array!!
                    )
                }
            }
        }
        data class Result(
            var result: Boolean? = false
        ){
            fun toIntent() = Intent().also {
                it.putExtra("result", result)
            }
        }
    }

    val cls by lazy { PreviewImagesActivity::class.java }

    override fun createIntent(context: Context, input: Param) =
        Intent(context, cls).also {
            it.putExtra("index", input.index)
            it.putExtra("data", input.array)
        }


    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // A missing "result" extra reads as false, so the Result built here always holds a
            // non-null value.
            Result(intent.getBooleanExtra("result", false))
        } else {
            null
        }
    }
}
