/*
 * Typed launch-and-return contract for RecognitionLanguageActivity, carrying a selection mode and
 * the currently checked language strings. createIntent and Param.fromIntent must agree on the keys
 * "LANGUAGE_SELECT_MODE" and "CHECKED_LANGUAGE". The activity answers with Result.toIntent, whose
 * "result" list parseResult reads back.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.recognition.RecognitionLanguageActivity

class RecognitionLanguageActivityResultContract : ActivityResultContract<RecognitionLanguageActivityResultContract.Companion.Param, RecognitionLanguageActivityResultContract.Companion.Result?>() {

    companion object {
        data class Param(
            var selectMode:Int,
            var selectedLanguage:ArrayList<String>
        ){
            companion object {
                /**
                 * A missing mode falls back to 3, while a missing CHECKED_LANGUAGE list throws
                 * through !!.
                 */
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        selectMode = intent.getIntExtra("LANGUAGE_SELECT_MODE",3),
                        selectedLanguage = intent.getStringArrayListExtra("CHECKED_LANGUAGE")!!
                    )
                }
            }
        }
        data class Result(
            var result:ArrayList<String>?
        ){
            /**
             * Writes the list under "result", the key parseResult reads; a null list is stored as
             * null.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }

    val cls: Class<RecognitionLanguageActivity> by lazy {
        RecognitionLanguageActivity::class.java
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("LANGUAGE_SELECT_MODE", input.selectMode)
            putExtra("CHECKED_LANGUAGE", input.selectedLanguage)
        }
    }

    /**
     * Returns null unless the code is RESULT_OK and an intent came back; under RESULT_OK with no
     * "result" extra, the Result holds a null list rather than being null itself.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                if (null != intent) {
                    val data = intent.getStringArrayListExtra("result")
                    return Result(data)
                }
                return null
            }

            else -> null
        }
    }

}
