/*
 * Typed launch-and-return contract for RecognitionDisplayRotationActivity. The caller's Param is
 * written into an Intent by createIntent, and the activity rebuilds it with Param.fromIntent using
 * the same extra keys. On finishing, the activity sends back a Result via Result.toIntent, which
 * parseResult reads back. Both sides must keep the key strings identical, or values silently fall
 * back to defaults or throw.
 */
package com.lornera.app.views.recognition.constants

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.contract.ActivityResultContract

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.HandlePageDetailId
import com.lornera.app.views.recognition.RecognitionDisplayRotationActivity
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.utils.SDKUtils

class RecognitionDisplayRotationActivityResultContract : ActivityResultContract<RecognitionDisplayRotationActivityResultContract.Companion.Param, RecognitionDisplayRotationActivityResultContract.Companion.Result?>() {

    companion object {
        /**
         * Launch arguments; the three nullable flags are written as boxed extras, so a null flag
         * reads back as false through the defaults in fromIntent.
         */
        data class Param(
            var docId:Long,
            var type:Int,
            var detailIdArray: ArrayList<HandlePageDetailId>,
            var isWrite:Boolean? = false,
            var isSeal:Boolean? = false,
            var isPic:Boolean? = false
        ){
            companion object {
                /**
                 * Mirrors createIntent key by key; a missing docId gives -999 and a missing type
                 * gives RecType.WORD.
                 */
                fun fromIntent(intent: Intent): Param {
                    return Param(
                        docId = intent.getLongExtra("docId",-999L),
                        type = intent.getIntExtra("type", RecType.WORD),
                        detailIdArray = if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                            intent.getParcelableArrayListExtra(
                                "PARAM_PAGEDETAILID_ARRAY",
                                HandlePageDetailId::class.java
                            )!!
                        } else {
                            intent.getParcelableArrayListExtra<HandlePageDetailId>("PARAM_PAGEDETAILID_ARRAY")!!
                        },
                        isWrite = intent.getBooleanExtra("PARAM_WORD_SHOW_WRITE",false),
                        isSeal = intent.getBooleanExtra("PARAM_WORD_SHOW_SEAL",false),
                        isPic = intent.getBooleanExtra("PARAM_WORD_SHOW_PIC",false)
                    )
                }
                /**
                 * Builds a Param from a JSON string through Gson rather than from Intent extras.
                 */
                fun fromString(s:String):Param{
                    return GsonUtils.fromJson(s, Param::class.java)
                }
            }
        }
        data class Result(
            var result:String? = ""
        ){
            /**
             * Packs result under "result", the key parseResult reads.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                }
            }
        }
    }

    val cls: Class<RecognitionDisplayRotationActivity> by lazy {
        RecognitionDisplayRotationActivity::class.java
    }

    /**
     * Each Param field goes under the key fromIntent expects, so renaming a key here needs the
     * same change there.
     */
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("docId", input.docId)
            putExtra("type", input.type)
            putExtra("PARAM_PAGEDETAILID_ARRAY", input.detailIdArray)
            putExtra("PARAM_WORD_SHOW_WRITE",input.isWrite)
            putExtra("PARAM_WORD_SHOW_SEAL",input.isSeal)
            putExtra("PARAM_WORD_SHOW_PIC",input.isPic)
        }
    }

    /**
     * Only RESULT_OK with a non-null intent yields a Result; a cancel or any other code returns
     * null, and a missing "result" extra gives Result(null).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                if (null != intent) {
                    val data = intent.getStringExtra("result")
                    return Result(data)
                }
                return null
            }

            else -> null
        }
    }

}
