/*
 * Writes edited recognition results back to storage for the activity's current recognition type.
 * For each result with real text, the page detail gets the new text and the result's alter flag is
 * cleared. Then, unless the detail's response id is -9999, the linked response's compressed JSON
 * is decoded into a RecognitionTxt and its text is replaced. Its translations are deleted from
 * TranslationRepository, its translation map and pinyin array are emptied, and it is re-compressed
 * and saved. The three private variants differ only in which detail field and response id they
 * touch and in how the detail is saved.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt

/**
 * Dispatches on mRecognitionTxtType; any type other than the three listed returns without saving
 * anything.
 */
internal suspend fun RecognitionTxtActivity.replaceRecognitionTxt() {
    when (mRecognitionTxtType) {
        RecType.SPLIT_TEXT -> replaceSplitText()
        RecType.FULL_TEXT -> replaceFullText()
        RecType.HAND_WRITE -> replaceHandWriteText()
        else -> {}
    }
}

/**
 * Split-text variant: writes segmentText and segmentTextResponseId, and saves the detail through
 * mDetailRepo.saveDetail rather than DBRepoOperationService.updateDetail.
 */
private suspend fun RecognitionTxtActivity.replaceSplitText() {
    for (r in mRecognizeResults) {
        // Skips results with no text or with the localized no-result placeholder, so the
        // placeholder never overwrites stored text.
        if (r.text == null || r.text == StringUtils.getString(R.string.txt_recognition_txt_no_result))
            continue
        // A result whose detail no longer exists is skipped without clearing its alter flag.
        val detail = mDetailRepo.findDetailById(r.pageDetailId) ?: continue
        detail.segmentText = r.text
        r.setAlter(false)
        mDetailRepo.saveDetail(detail)
        // -9999 marks a detail without a stored response
        if (detail.segmentTextResponseId == -9999L) continue
        val pageDetailResponse =
            DBRepoOperationService.getDetailResponse(detail.segmentTextResponseId)!!
        val recognitionTxt =
            GsonUtils.fromJson(StrZipUtil.uncompress(pageDetailResponse.formatData), RecognitionTxt::class.java)
        recognitionTxt.text = r.text
        // Translations were made from the old text, so their stored records are deleted before the
        // map is reset.
        if (!recognitionTxt.translationMap.isNullOrEmpty()) {
            for (entry in recognitionTxt.translationMap.entries) {
                val find = TranslationRepository.findById(entry.value.id)
                if (find != null) TranslationRepository.delete(find)
            }
        }
        // Empty collections rather than null are written, so later readers of this JSON see no
        // translations or pinyin instead of stale ones.
        recognitionTxt.translationMap = HashMap()
        recognitionTxt.pinYinArray = ArrayList()
        pageDetailResponse.formatData = StrZipUtil.compress(GsonUtils.toJson(recognitionTxt))
        DBRepoOperationService.updateDetailResponse(pageDetailResponse)
    }
}

/**
 * Full-text variant: same steps using fullText and textResponseId.
 */
private suspend fun RecognitionTxtActivity.replaceFullText() {
    for (r in mRecognizeResults) {
        if (r.text == null || r.text == StringUtils.getString(R.string.txt_recognition_txt_no_result))
            continue
        val detail = mDetailRepo.findDetailById(r.pageDetailId) ?: continue
        detail.fullText = r.text
        r.setAlter(false)
        DBRepoOperationService.updateDetail(detail)
        if (detail.textResponseId == -9999L) continue
        val pageDetailResponse =
            DBRepoOperationService.getDetailResponse(detail.textResponseId)!!
        val recognitionTxt =
            GsonUtils.fromJson(StrZipUtil.uncompress(pageDetailResponse.formatData), RecognitionTxt::class.java)
        recognitionTxt.text = r.text
        if (!recognitionTxt.translationMap.isNullOrEmpty()) {
            for (entry in recognitionTxt.translationMap.entries) {
                val find = TranslationRepository.findById(entry.value.id)
                if (find != null) TranslationRepository.delete(find)
            }
        }
        recognitionTxt.translationMap = HashMap()
        recognitionTxt.pinYinArray = ArrayList()
        pageDetailResponse.formatData = StrZipUtil.compress(GsonUtils.toJson(recognitionTxt))
        DBRepoOperationService.updateDetailResponse(pageDetailResponse)
    }
}

/**
 * Handwriting variant: same steps using handWritingText and handWritingResponseId.
 */
private suspend fun RecognitionTxtActivity.replaceHandWriteText() {
    for (r in mRecognizeResults) {
        if (r.text == null || r.text == StringUtils.getString(R.string.txt_recognition_txt_no_result))
            continue
        val detail = mDetailRepo.findDetailById(r.pageDetailId) ?: continue
        detail.handWritingText = r.text
        r.setAlter(false)
        DBRepoOperationService.updateDetail(detail)
        if (detail.handWritingResponseId == -9999L) continue
        val pageDetailResponse =
            DBRepoOperationService.getDetailResponse(detail.handWritingResponseId)!!
        val recognitionTxt =
            GsonUtils.fromJson(StrZipUtil.uncompress(pageDetailResponse.formatData), RecognitionTxt::class.java)
        recognitionTxt.text = r.text
        if (!recognitionTxt.translationMap.isNullOrEmpty()) {
            for (entry in recognitionTxt.translationMap.entries) {
                val find = TranslationRepository.findById(entry.value.id)
                if (find != null) TranslationRepository.delete(find)
            }
        }
        recognitionTxt.translationMap = HashMap()
        recognitionTxt.pinYinArray = ArrayList()
        pageDetailResponse.formatData = StrZipUtil.compress(GsonUtils.toJson(recognitionTxt))
        DBRepoOperationService.updateDetailResponse(pageDetailResponse)
    }
}
