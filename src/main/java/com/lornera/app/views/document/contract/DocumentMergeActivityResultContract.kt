/*
 * Launches the merge screen with a folder id and a list of documents, and returns the id of the
 * document it produces. createIntent stores the list as a Parcelable array list. Param.fromIntent
 * reads that list back with whichever getter the running API level allows. The screen's
 * Result.toIntent is what parseResult unpacks.
 */
package com.lornera.app.views.document.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.document.DocumentMergeActivity
import com.lornera.app.views.document.bean.DocumentMergeBean
import com.lornera.common.utils.SDKUtils

class DocumentMergeActivityResultContract :
    ActivityResultContract<DocumentMergeActivityResultContract.Companion.Param, DocumentMergeActivityResultContract.Companion.Result?>() {

    companion object {
        data class Param(
            val dirId: Long,
            val docBeans: List<DocumentMergeBean>
        ) {
            companion object {
                fun fromIntent(intent: Intent): Param {
                    // The typed getter is only available from API 33 on
                    val docs: ArrayList<DocumentMergeBean>? =
                        if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                            intent.getParcelableArrayListExtra(
                                "docs",
                                DocumentMergeBean::class.java
                            )
                        } else {
                            intent.getParcelableArrayListExtra("docs")
                        }
                    // A missing dirId becomes -1 and a missing list becomes empty, so fromIntent
                    // does not fail on absent extras.
                    return Param(
                        intent.getLongExtra("dirId", -1),
                        docs ?: emptyList()
                    )
                }
            }
        }

        data class Result(val docId: Long) {
            fun toIntent(): Intent {
                return Intent().apply {
                    putExtra("docId", docId)
                }
            }
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        val intent = Intent(context, DocumentMergeActivity::class.java)
        // putParcelableArrayListExtra takes only an ArrayList, so the list is copied into one, and
        // DocumentMergeBean must therefore be Parcelable.
        intent.putParcelableArrayListExtra("docs", ArrayList(input.docBeans))
        intent.putExtra("dirId", input.dirId)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // If the screen returns RESULT_OK without a docId, the result holds -1.
            val docId = intent.getLongExtra("docId", -1L)
            return Result(docId)
        }
        return null
    }
}
