/*
 * Launches DocumentChooseActivity with a document id, type string, selected image indices and
 * source, which the activity rebuilds with Param.fromIntent. The activity replies through
 * Result.toIntent under the same "result" key that parseResult reads, so both sides must keep
 * these key names in step.
 */
package com.lornera.app.views.document.contract

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.document.DocumentChooseActivity

class DocumentChooseActivityResultContract :
    ActivityResultContract<DocumentChooseActivityResultContract.Companion.Param, DocumentChooseActivityResultContract.Companion.Result?>() {
    val cls: Class<DocumentChooseActivity> by lazy { DocumentChooseActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("docId", input.docId)// 文档ID
            putExtra("type", input.type) // 文档类型
            putExtra("selectedIndices", input.selectedIndices) // 选定的图片索引
            putExtra("source", input.source) // 请求来源

        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Any result code other than RESULT_OK, or a null intent, gives null, so callers must
        // treat null as no result.
        if (resultCode == RESULT_OK && intent != null) {
            return Result(intent.getStringExtra("result")) //从 Intent 中提取操作结果并封装为 Result 对象
        }
        return null
    }

    companion object {
        data class Param(
            var docId: Long = -999,
            var type: String? = "",
            var selectedIndices: ArrayList<Int>? = arrayListOf(),
            var source: String
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // -999 matches Param's default docId and marks an absent id; type and
                    // selectedIndices may come back null, while source falls back to an empty
                    // string.
                    val docId = intent.getLongExtra("docId", -999)
                    val type = intent.getStringExtra("type")
                    val selectedIndices = intent.getIntegerArrayListExtra("selectedIndices")
                    val source = intent.getStringExtra("source") ?: ""
                    return Param(docId, type, selectedIndices, source)
                }
            }
        }
        data class Result(var result: String?) {
            fun toIntent(): Intent {
                val intent = Intent().apply {
                    putExtra("result", result) // 将操作结果存入 Intent 的 "result" 键
                }
                return intent
            }
        }
    }
}
