/*
 * For card recognitions only, copies each result's text into every detail of its page and into the
 * compressed JSON response saved for that detail.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt

/** 替换名片中的文字 */
suspend fun RecognitionCardKVActivity.replaceCardText(){
  if (mRecognitionTxtType != RecType.CARD) return
  mRecognizeResults.forEachIndexed{ _, recognizeResult ->
    val cardText = recognizeResult.text
    // Null text and the no-card placeholder string are skipped, so that result's stored card text
    // is left unchanged.
    if (cardText != null && cardText != StringUtils.getString(R.string.card_recognition_card_no)) {
      // 更新到表中
      val detailDocs = mDetailRepo.findPageDetails(recognizeResult.pageId)
      detailDocs.forEach { p ->
        p.cardText = recognizeResult.text
        recognizeResult.setAlter(false)
        mDetailRepo.upsertDetail(p)
        // 同步更新保存的识别结果中的文字
        if (p.cardResponseId != -9999L) {
          val cardResponseDetail =
            mDetailResponseRepo.findResponseByDetail(
              p.cardResponseId,
              p.id
            )
          if (cardResponseDetail != null) {
            // formatData is stored compressed, so it is uncompressed, parsed into RecognitionTxt,
            // given the new text, then re-serialized and compressed, keeping its other fields.
            val rcTxt = GsonUtils.fromJson(
              StrZipUtil.uncompress(cardResponseDetail.formatData),
              RecognitionTxt::class.java
            )
            rcTxt.text = recognizeResult.text
            // 最后保存结果
            cardResponseDetail.formatData = StrZipUtil.compress(GsonUtils.toJson(rcTxt))
            mDetailResponseRepo.saveResponse(cardResponseDetail)
          }
        }
      }
    }
  }
}
