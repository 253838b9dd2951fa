/*
 * Launches CardCompressActivity with a card type and a list of image paths, and turns its reply
 * into an optional result string. createIntent writes the "type" and "picPaths" extras that
 * Param.fromIntent reads back on the receiving side. Result.toIntent writes the "result" extra
 * that parseResult reads.
 */
package com.lornera.app.views.cardfolder.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.cardfolder.CardCompressActivity

import java.util.ArrayList

/** 启动 CardCompressActivity，入参为证件类型与图片路径，返回结果字符串 */
class CardCompressActivityResultContract
    : ActivityResultContract<CardCompressActivityResultContract.Companion.Param,
    CardCompressActivityResultContract.Companion.Result?>() {

  companion object {

    data class Param(var cardType: String, var pathList: ArrayList<String>) {

      companion object {
        /**
         * Throws NullPointerException if either extra is absent, so the receiver must be launched
         * through createIntent.
         */
        fun fromIntent(intent: Intent) = Param(
            intent.getStringExtra("type")!!,
            intent.getStringArrayListExtra("picPaths")!!
        )
      }
    }

    data class Result(var result: String? = "") {

      fun toIntent() = Intent().also { it.putExtra("result", result) }
    }

  }

  val cls by lazy { CardCompressActivity::class.java }

  override fun createIntent(context: Context, input: Param): Intent =
      Intent(context, cls).also {
        it.putExtra("type", input.cardType)
        it.putExtra("picPaths", input.pathList)
      }

  override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
    // Null for any code other than RESULT_OK or when no intent came back; result itself is null if
    // the extra was never set.
    Activity.RESULT_OK -> intent?.let { Result(result = it.getStringExtra("result")) }
    else -> null
  }

}
