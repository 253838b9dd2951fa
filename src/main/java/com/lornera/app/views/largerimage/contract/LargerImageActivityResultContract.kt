/*
 * Moves the larger-image screen's arguments through an Intent and maps its reply back to a typed
 * result. createIntent writes each field under a fixed key and Param.fromIntent reads the same
 * keys back, so the two must change together. Result.toIntent and parseResult are paired the same
 * way on the "result" key.
 */
package com.lornera.app.views.largerimage.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lornera.app.contract.BaseActivityResultContract
import com.lornera.app.contract.BaseActivityResultContract.Companion.Input
import com.lornera.app.model.HandlePageId
import com.lornera.common.utils.SDKUtils

class LargerImageActivityResultContract<T : Any>(cls: Class<T>) :
  BaseActivityResultContract<
    T,
    LargerImageActivityResultContract.Companion.Param,
    LargerImageActivityResultContract.Companion.Result?
  >(cls) {
  companion object {
    data class Result(var result: Boolean? = false) {
      fun toIntent(): Intent {
        val intent = Intent()
        intent.putExtra("result", result)
        return intent
      }
    }

    class Param(
      docId: Long,
      entry: String? = "",
      initPage: Int? = 0,
      selectedIndices: ArrayList<Int>? = ArrayList(),
      var pageIdArray: ArrayList<HandlePageId> = ArrayList(),
    ) : Input(docId, entry, initPage, selectedIndices) {
      companion object {
        fun fromIntent(intent: Intent): Param {
          // The class-typed overload is used when SDKUtils.satisfy(TIRAMISU) holds, since it
          // exists only from API 33; older versions fall back to the deprecated untyped call.
          val parcelableArrayListExtra =
            if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
              intent.getParcelableArrayListExtra(
                "PARAM_PAGEID_ARRAY",
                HandlePageId::class.java
              )
            } else {
              @Suppress("DEPRECATION")
              intent.getParcelableArrayListExtra("PARAM_PAGEID_ARRAY")
            }
          // Missing extras become 0 for docId and initPage and null for entry and selectedIndices,
          // while a missing page id list makes the !! throw.
          return Param(
            intent.getLongExtra("docId", 0),
            intent.getStringExtra("entry"),
            intent.getIntExtra("initPage", 0),
            intent.getIntegerArrayListExtra("selectedIndices"),
            parcelableArrayListExtra!!
          )
        }
      }
    }
  }

  override fun createIntent(context: Context, input: Param): Intent {
    val intent = Intent(context, cls)
    intent.putExtra("docId", input.docId)
    intent.putExtra("entry", input.entry)
    intent.putExtra("initPage", input.initPage)
    intent.putExtra("selectedIndices", input.selectedIndices)
    intent.putExtra("PARAM_PAGEID_ARRAY", input.pageIdArray)
    return intent
  }

  /**
   * Yields null when the screen was cancelled or returned no Intent; otherwise a missing "result"
   * extra reads as false.
   */
  override fun parseResult(resultCode: Int, intent: Intent?): Result? {
    if (resultCode != Activity.RESULT_OK || intent == null) return null
    val result = intent.getBooleanExtra("result", false)
    return Result(result)
  }
}
