/*
 * Launches DocFolderActivity with a folder id stored as a Long extra; the activity reads it back
 * through fromIntent, and the caller always gets Unit whatever the result code.
 */
package com.lornera.app.views.document.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.document.DocFolderActivity

class DocFolderActivityResultContract : ActivityResultContract<DocFolderActivityResultContract.Param, Any>()  {
    companion object {
        private const val PARAM_DIR_ID = "PARAM_DIR_ID"

        const val INVALID_DIR_ID = -1L

        fun fromIntent(intent: Intent): Param {
            // A missing extra yields INVALID_DIR_ID, so the receiving side must check for -1
            // before using the id.
            val dirId = intent.getLongExtra(PARAM_DIR_ID, INVALID_DIR_ID)
            return Param(dirId)
        }

    }

    data class Param(val dirId: Long)
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, DocFolderActivity::class.java).apply {
            putExtra(PARAM_DIR_ID, input.dirId)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        return Unit
    }

}
