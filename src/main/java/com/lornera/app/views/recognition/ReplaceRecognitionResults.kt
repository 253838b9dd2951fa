/*
 * Writes the translation held for the current target language back into storage for every
 * recognition result that has one. For each entry in the activity's mRecognizeResults, it reads
 * the mTarget entry and finds the page detail by pageDetailId. It then uncompresses the segment
 * response, parses it into RecognitionTxt, updates the matching translations, and compresses and
 * saves the text again. A result is skipped if it lacks a map, a target entry, a detail or a
 * stored response.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.recognition.bean.RecognizeTranslationResult
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt

internal suspend fun RecognitionTranslationActivity.replaceRecognitionResults(){
    for (recognizeResult in mRecognizeResults) {
        val recognitionDetail = recognizeResult.map
        if(recognitionDetail==null){
            continue
        }
        if(recognitionDetail.isEmpty()){
            continue
        }
        if(!recognitionDetail.containsKey(mTarget)){
            continue
        }
        // The containsKey check above still lets through a key that maps to null, so this elvis
        // skips that case.
        val resultPair = recognitionDetail[mTarget]?:continue
        val res = resultPair

        val detail = mDetailRepo.findDetailById(recognizeResult.pageDetailId)?:continue
        // -9999 marks a page without a stored segment text response
        if(detail.segmentTextResponseId==-9999L){
            continue
        }
        val response = DBRepoOperationService.getDetailResponse(detail.segmentTextResponseId)?:continue
        val txt = GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData),
            RecognitionTxt::class.java)

        txt.translationMap?.let {
            val itdp = it.iterator()
            while (itdp.hasNext()) {
                val (key, value) = itdp.next()
                // Only the mTarget entry changes. The in-memory result is marked saved and not
                // changed, while the stored entry is marked as both changed and saved.
                if (key == mTarget) {
                    if (value != null) {
                        value.text = res.text
                        value.isChange = true
                        value.isSave = true
                        (recognitionDetail[mTarget] as RecognizeTranslationResult).isChange =
                            false
                        (recognitionDetail[mTarget] as RecognizeTranslationResult).isSave = true
                        val wordsBean =
                            TranslationRepository.findById(value.id)
                        // If no translation row matches value.id, the row is skipped without
                        // error.
                        wordsBean?.let {
                            wordsBean.changeTranslation =
                                res.text
                            TranslationRepository.save(
                                wordsBean
                            )
                        }
                    }

                }
            }
        }


        // The response is rewritten for every parsed page, even when no entry matched.
        val ss = GsonUtils.toJson(txt)
        response.formatData = StrZipUtil.compress(ss)
        DBRepoOperationService.updateDetailResponse(response)

    }
}
