/*
 * Launches DocumentSelectionMoveActivity with a parent id and reads back a list of picked ids. The
 * launched activity reads the id with Param.fromIntent and replies with Result.toIntent. Both
 * sides must use the same "parentId" and "result" keys that createIntent and parseResult use.
 */
package com.lornera.app.views.document.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.document.DocumentSelectionMoveActivity
import com.lornera.app.views.document.contract.DocumentSelectionMoveActivityResultContract.Companion.Param.Companion.Inp
import com.lornera.common.utils.SDKUtils
import kotlinx.parcelize.Parcelize

class DocumentSelectionMoveActivityResultContract :
    ActivityResultContract<DocumentSelectionMoveActivityResultContract.Companion.Param, DocumentSelectionMoveActivityResultContract.Companion.Result?>() {
    val cls by lazy { DocumentSelectionMoveActivity::class.java }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, cls).apply {
            putExtra("parentId", input.mParentId)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            Result(
                if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                    intent.getParcelableArrayListExtra(
                        "result",
                        Inp::class.java
                    )
                } else {
                    intent.getParcelableArrayListExtra<Inp>(
                        "result"
                    )
                }
            )
        } else {
            // A cancelled result or a missing intent gives null, so callers must handle a null
            // Result.
            null
        }
    }

    companion object {
        /**
         * 参数
         */
        data class Param(val mParentId: Long) {
            companion object {
                /**
                 * Gives -10000 when the "parentId" extra is absent.
                 */
                fun fromIntent(intent: Intent): Param =
                    Param(intent.getLongExtra("parentId", -10000L))

                /**
                 * Parcelize makes Inp Parcelable, so a list of them can travel as a parcelable
                 * array list extra.
                 */
                @Parcelize
                data class Inp(val id: Long) : Parcelable
            }
        }

        /**
         * The list is null when the reply carried no "result" extra.
         */
        data class Result(var result: ArrayList<Inp>?) {
            fun toIntent(): Intent {
                return Intent().also { intent -> intent.putExtra("result", result) }
            }
        }
    }
}
