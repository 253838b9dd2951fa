/*
 * Launches TranslationActivity with a Param packed into intent extras, and turns its reply into a
 * nullable Result. createIntent writes each Param field under a string key, and Param.fromIntent
 * reads the same keys back on the receiving side, so the keys in the two places must stay
 * identical. Result.toIntent and parseResult form the matching pair for the reply. parseResult
 * yields null unless the result code is RESULT_OK and an intent came back.
 */
package com.lornera.app.views.translation.contract

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.translation.TranslationActivity
import com.lornera.common.utils.SDKUtils

class TranslationActivityResultContract : ActivityResultContract<TranslationActivityResultContract.Companion.Param, TranslationActivityResultContract.Companion.Result?>() {
    companion object {
        /**
         * Launch arguments for the translation screen; the constructor defaults apply only when a
         * Param is built directly, not in fromIntent.
         */
        class Param(
            //提交内容所属docId，必传
            var docId: Long,
            var entry: String? = "",
            //提交内容所包含的页面id
            var pageIdArray: ArrayList<HandlePageId> = arrayListOf(),
            //提交内容是否需要语义切分，默认false
            var autoSplit: Boolean? = false,
            //提交内容是否手写，默认false
            var handWrite: Boolean? = false,
            //提交内容所属文档名称，默认空字符串
            var docName: String? = "",
            //提交内容源文是否为中文，默认true
            var isZh: Boolean? = true,
            var source: String? = "REC_TEXT",
            var translationSource: String? = "auto",
            var translationTarget: String? = ""
        ) {
            companion object {
                /**
                 * Throws NullPointerException if PARAM_PAGEID_ARRAY is absent, because of the !!
                 * on both branches. A missing docId gives 0, missing booleans give false except
                 * isZh, which gives true, and missing strings give null rather than the
                 * constructor defaults such as "REC_TEXT".
                 */
                fun fromIntent(intent: Intent): Param {
                    val pageIdArray: java.util.ArrayList<HandlePageId>
                    // The class-typed overload of getParcelableArrayListExtra exists from API
                    // level 33; the other branch uses the deprecated untyped form.
                    if (SDKUtils.satisfy(33)) {
                        pageIdArray =
                            intent.getParcelableArrayListExtra(
                                "PARAM_PAGEID_ARRAY",
                                HandlePageId::class.java
                            )!!
                    } else {
                        @Suppress("DEPRECATION")
                        pageIdArray =
                            intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY")!!
                    }
                    return Param(
                        intent.getLongExtra("docId", 0),
                        intent.getStringExtra("entry"),
                        pageIdArray,
                        intent.getBooleanExtra("autoSplit", false),
                        intent.getBooleanExtra("handWrite", false),
                        intent.getStringExtra("docName"),
                        intent.getBooleanExtra("PARAM_IS_ZH", true),
                        intent.getStringExtra("source"),
                        intent.getStringExtra("PARAM_TRANSLATION_SOURCE"),
                        intent.getStringExtra("TRANSLATION_TARGET")
                    )
                }
            }
        }

        /**
         * Besides whether a translation exists and its target, the page it belongs to and the
         * translation itself, which the translation screen of the camera mode applies to its page.
         */
        data class Result(
            var result: Boolean = false,
            var target: String,
            var doc: Long = 0,
            var pageId: Long? = null,
            var pageDetailId: Long = 0,
            var language: String? = null,
            var translateText: String? = null,
            var tId: Long = -9999
        ) {
            /**
             * pageId is written only when non-null, so parseResult can tell "no page" apart from
             * page 0 by checking hasExtra.
             */
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("result", result)
                    putExtra(
                        "TRANSLATION_TARGET",
                        target
                    )
                    putExtra("docId", doc)
                    pageId?.let { putExtra("pageId", it) }
                    putExtra("pageDetailId", pageDetailId)
                    putExtra("language", language)
                    putExtra("translateText", translateText)
                    putExtra("tId", tId)
                }
            }
        }

    }

    /**
     * The activity class that createIntent targets, created on first access.
     */
    val cls: Class<TranslationActivity> by lazy {
        TranslationActivity::class.java
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("docId", input.docId)
            putExtra("entry", input.entry)
            // fromIntent requires this list, so it must always be put, even when empty.
            putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
            putExtra("autoSplit", input.autoSplit)
            putExtra("handWrite", input.handWrite)
            putExtra("docName", input.docName)
            putExtra("PARAM_IS_ZH", input.isZh)
            putExtra("source", input.source)
            putExtra("PARAM_TRANSLATION_SOURCE", input.translationSource)
            putExtra("TRANSLATION_TARGET", input.translationTarget)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode == RESULT_OK && intent != null) {
            // A missing target becomes an empty string, because target is non-null. A missing
            // pageId becomes null, and a missing tId falls back to -9999, the same value as the
            // constructor default.
            return Result(
                intent.getBooleanExtra("result", false),
                intent.getStringExtra(
                    "TRANSLATION_TARGET"
                ) ?: "",
                intent.getLongExtra("docId", 0),
                if (intent.hasExtra("pageId")) intent.getLongExtra("pageId", 0) else null,
                intent.getLongExtra("pageDetailId", 0),
                intent.getStringExtra("language"),
                intent.getStringExtra("translateText"),
                intent.getLongExtra("tId", -9999)
            )
        }
        return null
    }
}
