/*
 * Launches EditCardActivity with an entry, an OCR process type, a JSON data path, a directory id
 * and an optional purpose, all as intent extras. Whatever the activity returns is ignored.
 */
package com.lornera.app.views.edit.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.lib_database.type.OcrProcessType

class EditCardActivityResultContract : ActivityResultContract<EditCardActivityResultContract.Param, Unit>() {
    data class Param(
        val entry: String,
        val ocrProcessType: String,
        val jsonDataPath: String,
        val dirId: Long,
        val purpose: Int? = null,
    )

    override fun createIntent(
        context: Context,
        input: Param,
    ): Intent {
        val intent = Intent(context, EditCardActivity::class.java)
        intent.putExtra("entry", input.entry)
        /**
         * OcrProcessType.valueOf throws IllegalArgumentException unless ocrProcessType exactly
         * matches a constant name. The extra holds that constant's value, not the name string.
         */
        intent.putExtra("docProcessType", OcrProcessType.valueOf(input.ocrProcessType).value)
        intent.putExtra("data", input.jsonDataPath)
        /**
         * The purpose extra is only added when it is non-null, so the activity cannot find a
         * "purpose" key when none was given.
         */
        input.purpose?.let {
            intent.putExtra("purpose", it)
        }
        intent.putExtra("dirId", input.dirId)
        return intent
    }

    /**
     * Returns Unit for every result code, so the caller only learns that the activity has
     * finished.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ) {
    }
}
