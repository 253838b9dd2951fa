/*
 * Launches the PDF sorting screen through the Activity Result API, sending a list of PdfEntry
 * items out under the "data" extra and reading the reordered list back from the "result" extra.
 * createIntent and parseResult serve the caller's side, and Param.fromIntent and Result.toIntent
 * are the matching helpers for reading that input and building the reply. Both reads use the typed
 * getParcelableArrayListExtra overload when SDKUtils.satisfy(TIRAMISU) holds and the older untyped
 * one otherwise.
 */
package com.lornera.app.views.filemanager.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.views.filemanager.PDFSortingActivity
import com.lornera.common.utils.SDKUtils

class PDFSortingActivityResultContract :
    ActivityResultContract<PDFSortingActivityResultContract.Companion.Param, PDFSortingActivityResultContract.Companion.Result?>() {

    val cls by lazy { PDFSortingActivity::class.java }

    override fun createIntent(
        context: Context,
        input: PDFSortingActivityResultContract.Companion.Param
    ): Intent {
        return Intent(context, cls).apply {
            // The "data" key must match the one Param.fromIntent reads.
            putExtra("data", input.array)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): PDFSortingActivityResultContract.Companion.Result? {
        // Any code other than RESULT_OK, or a null intent, yields null, so a cancelled screen
        // produces no Result.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val array =
                if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                    intent.getParcelableArrayListExtra("result", PdfEntry::class.java)
                } else {
                    intent.getParcelableArrayListExtra<PdfEntry>("result")
                }
            // An OK reply must carry the "result" extra, since !! throws a NullPointerException
            // when it is absent.
            return Result(array = array!!)
        }
        return null
    }

    companion object {
        data class Param(var array: ArrayList<PdfEntry> = arrayListOf()) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    val array =
                        if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                            intent.getParcelableArrayListExtra("data", PdfEntry::class.java)
                        } else {
                            intent.getParcelableArrayListExtra<PdfEntry>("data")
                        }
                    // Throws a NullPointerException if the intent has no "data" extra, so this
                    // only works on intents built by createIntent.
                    return Param(array = array!!)
                }
            }
        }

        data class Result(var array: ArrayList<PdfEntry>) {
            fun toIntent(): Intent {
                return Intent().apply {
                    // The "result" key must match the one parseResult reads.
                    putExtra("result", array)
                }
            }
        }
    }
}
