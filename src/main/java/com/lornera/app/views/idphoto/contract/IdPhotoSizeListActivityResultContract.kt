/*
 * Launches a given activity class with no input and turns its reply into a Result holding an
 * optional default size and an optional custom size. The chosen activity writes its pick through
 * Result.toIntent, and parseResult reads the same two extra keys back, so both sides must share
 * these constants.
 */
package com.lornera.app.views.idphoto.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean

/**
 * 证照尺寸列表的返回结果
 * @param T 证照尺寸列表Activity
 */
class IdPhotoSizeListActivityResultContract<T>(cls: Class<T>): ActivityResultContract<Unit,
        IdPhotoSizeListActivityResultContract.Companion.Result?>() {

  companion object {
    const val RESULT_SELECTED_DEF_SIZE = "RESULT_SELECTED_DEF_SIZE"
    const val RESULT_SELECTED_CUSTOM_SIZE = "RESULT_SELECTED_CUSTOM_SIZE"

    /**
     * @param defSizeBean 默认的证件尺寸
     * @param customBean 自定义的证件尺寸
     */
    data class Result(var defSizeBean: IdPhotoSizeDefaultBean? = null,
                      var customBean: IdPhotoSizeCustomBean? = null) {
      /**
       * Only non-null beans are added, so parseResult later reads a missing extra as null.
       */
      fun toIntent(): Intent {
        return Intent().apply {
          defSizeBean?.let { putExtra(RESULT_SELECTED_DEF_SIZE, it) }
          customBean?.let { putExtra(RESULT_SELECTED_CUSTOM_SIZE, it) }
        }
      }
    }
  }

  private val cls by lazy { cls }

  override fun createIntent(context: Context, input: Unit): Intent {
    return Intent(context, cls)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Result? {
    // A cancelled result or a missing intent gives null rather than an empty Result, while an OK
    // result may still carry two nulls.
    return if (resultCode == Activity.RESULT_OK && intent != null) {
      val defSizeBean = intent.getParcelableExtra<IdPhotoSizeDefaultBean>(
        RESULT_SELECTED_DEF_SIZE
      )
      val customBean = intent.getParcelableExtra<IdPhotoSizeCustomBean>(
        RESULT_SELECTED_CUSTOM_SIZE
      )
      Result(defSizeBean, customBean)
    } else {
      null
    }
  }

}
