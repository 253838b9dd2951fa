/*
 * Launches CardDetailActivity with a document id and turns its reply into an optional result
 * string. The launching and receiving sides use the same "docId" and "result" extra keys.
 */
package com.lornera.app.views.cardfolder.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.cardfolder.CardDetailActivity

/** 启动 CardDetailActivity，入参为文档 id，返回结果字符串 */
class CardDetailActivityResultContract
    : ActivityResultContract<CardDetailActivityResultContract.Companion.Param,
    CardDetailActivityResultContract.Companion.Result?>() {

  companion object {

    data class Param(var docId: Long) {

      companion object {
        fun fromIntent(intent: Intent) = Param(
            intent.getLongExtra("docId", -999)
        )
      }
    }

    data class Result(var result: String? = "") {

      fun toIntent() = Intent().also { it.putExtra("result", result) }
    }

  }

  val cls by lazy { CardDetailActivity::class.java }

  override fun createIntent(context: Context, input: Param): Intent =
      Intent(context, cls).also { it.putExtra("docId", input.docId) }

  override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
    // Returns null unless the code is RESULT_OK and an intent came back.
    Activity.RESULT_OK -> intent?.let { Result(result = it.getStringExtra("result")) }
    else -> null
  }

}
