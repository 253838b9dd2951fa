/*
 * Launch contract for PinYinActivity. createIntent packs a Param into Intent extras, and the
 * activity side rebuilds it with Param.fromIntent. When the activity finishes, an intent built by
 * Result.toIntent is decoded by parseResult. Both directions rely on the same literal string keys,
 * so renaming a key in only one place yields defaults or null on the reading side, or an exception
 * in fromIntent.
 */
package com.lornera.app.views.pinyin.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.pinyin.PinYinActivity
import com.lornera.common.utils.SDKUtils

class PinYinActivityResultContract : ActivityResultContract<PinYinActivityResultContract.Companion.Param, PinYinActivityResultContract.Companion.Result?>() {

    val cls: Class<PinYinActivity> by lazy { PinYinActivity::class.java }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, cls)
        intent.putExtra("docId", input.docId)
        intent.putExtra("entry", input.entry)
        // The page-id list is stored under PARAM_PAGEID_ARRAY, which fromIntent reads back as a
        // parcelable list of HandlePageId.
        intent.putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
        intent.putExtra("autoSplit", input.autoSplit)
        intent.putExtra("handWrite", input.handWrite)
        intent.putExtra("docName", input.docName)
        intent.putExtra("cameraSource", input.cameraSource)
        intent.putExtra("source", input.source)
        return intent
    }
    /**
     * A Result is produced only for RESULT_OK with a non-null intent; any other result code, or a
     * missing intent, gives null, which callers must handle. Missing extras fall back to false and
     * -1, the same values as Result's defaults.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                intent?.let {
                    val result = it.getBooleanExtra("result", false)
                    val cameraSource = it.getIntExtra("cameraSource", -1)
                    return@parseResult Result(result, cameraSource)
                }
                null
            }

            else -> null
        }
    }

    companion object {
        data class Result(
            var result: Boolean = false,
            var cameraSource: Int = -1
        ) {
            /**
             * Writes the same two keys that parseResult reads, so an intent built here decodes
             * back to an equal Result.
             */
            fun toIntent() : Intent {
                val intent = Intent()
                intent.putExtra("result", result)
                intent.putExtra("cameraSource", cameraSource)
                return intent
            }
        }

        class Param (
            var docId: Long,
            var entry: String? = "",
            var pageIdArray: ArrayList<HandlePageId> = ArrayList(),
            var autoSplit: Boolean? = false,
            /** 手写识别场景使用 */
            var handWrite: Boolean? = false,
            var docName: String? = "",
            /** 相机来源 */
            var cameraSource: Int = -1,
            /** 来源 */
            var source: String
        ) {
            companion object {
                /**
                 * Inverse of createIntent, used on the activity side. The page-id list and source
                 * extras are required, and the !! throws if either is absent. A missing docId
                 * becomes 0, and missing strings become null rather than the constructor's
                 * empty-string defaults.
                 */
                fun fromIntent(intent: Intent) : Param {
                    // When SDKUtils.satisfy(33) holds, the class-typed overload is used; otherwise
                    // the untyped overload is called with its deprecation warning suppressed.
                    val arrays: ArrayList<HandlePageId>? = if (SDKUtils.satisfy(33)) {
                        intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY", HandlePageId::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY")
                    }
                    return Param(
                        docId = intent.getLongExtra("docId", 0),
                        entry = intent.getStringExtra("entry"),
                        pageIdArray = arrays!!,
                        autoSplit = intent.getBooleanExtra("autoSplit", false),
                        handWrite = intent.getBooleanExtra("handWrite", false),
                        docName = intent.getStringExtra("docName"),
                        cameraSource = intent.getIntExtra("cameraSource", 1),
                        source = intent.getStringExtra("source")!!
                    )
                }
            }
        }
    }
}
