/*
 * Typed launch contract for BindingGardanexNoteManagerActivity. createIntent writes three device
 * strings as extras under fixed keys, and Param.fromIntent reads them back on the launched side,
 * so both must keep the same key names. The launched activity returns Result.toIntent, and
 * parseResult turns it back into a Result, or null when the call did not end with RESULT_OK or
 * came back without data.
 */
package com.lornera.app.views.gardanex_note.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.gardanex_note.BindingGardanexNoteManagerActivity

class BindingGardanexNoteManagerActivityResultContract :
    ActivityResultContract<BindingGardanexNoteManagerActivityResultContract.Companion.Param, BindingGardanexNoteManagerActivityResultContract.Companion.Result?>() {

    companion object {
        data class Param(
            var deviceId: String,
            var deviceModel: String,
            var encryptedDeviceId: String,
        ) {
            companion object {
                /**
                 * Every key is required, and any missing extra throws NullPointerException through
                 * !!.
                 */
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        deviceId = intent.getStringExtra("PARAM_NOTE_DEVICE_ID")!!,
                        deviceModel = intent.getStringExtra("PARAM_NOTE_DEVICE_MODEL")!!,
                        encryptedDeviceId = intent.getStringExtra("PARAM_NOTE_ENCRYPTED_DEVICE_ID")!!
                    )
                }
            }
        }

        /**
         * The result property is nullable with a default of false.
         */
        data class Result(var result: Boolean? = false) {

            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }

    /**
     * This is the activity class that createIntent targets.
     */
    val cls: Class<BindingGardanexNoteManagerActivity> by lazy {
        BindingGardanexNoteManagerActivity::class.java
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("PARAM_NOTE_DEVICE_ID", input.deviceId)
            putExtra("PARAM_NOTE_DEVICE_MODEL", input.deviceModel)
            putExtra("PARAM_NOTE_ENCRYPTED_DEVICE_ID", input.encryptedDeviceId)
        }
    }

    /**
     * For example, RESULT_CANCELED gives null, and RESULT_OK with an intent lacking "result" gives
     * Result(result = false).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        val result = intent.getBooleanExtra("result", false)
        return Result(result = result)
    }
}
