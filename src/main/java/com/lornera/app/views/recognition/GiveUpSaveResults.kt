/*
 * For every recognition result that holds a non-null entry for mTarget, loads the page detail's
 * stored segment response, decompresses and parses it, and marks the matching translation entries
 * as saved and unchanged. It does the same to the in-memory result, copies back the original
 * translation text, clears the stored changed translation, then recompresses the response and
 * writes it back. Each result needs its own repository and database calls, so this runs as a
 * suspend function.
 */
package com.lornera.app.views.recognition

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.views.recognition.bean.RecognizeTranslationResult
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt

internal suspend fun RecognitionTranslationActivity.saveGiveUpResults() {
    for (it in mRecognizeResults) {
        val map = it.map
        if (map != null && map.isNotEmpty()) {
            // Results whose map lacks mTarget, or maps it to null, are skipped and left untouched.
            if (!map.containsKey(mTarget)) {
                continue
            }
            if (map[mTarget] == null) {
                continue
            }

            val result = map[mTarget]

            val pageDetail = mDetailRepo.findDetailById(it.pageDetailId)
            // -9999 marks a detail with no segment response, so nothing is loaded for it.
            if (pageDetail != null && pageDetail.segmentTextResponseId != -9999L) {
                val response = DBRepoOperationService.getDetailResponse(pageDetail.segmentTextResponseId)
                if (response != null) {
                    val responseText = StrZipUtil.uncompress(response.formatData)
                    val recognitionText = GsonUtils.fromJson(responseText, RecognitionTxt::class.java)

                    val translationMap = recognitionText.translationMap
                    if (translationMap != null) {
                        // Only entries keyed by mTarget change. The flags are set even when no
                        // translation record is found, but the text is replaced only when one
                        // exists.
                        for ((chineseTraditional, translationResult) in translationMap) {
                            if (chineseTraditional == mTarget && translationResult != null) {
                                val translation = TranslationRepository.findById(translationResult.id)
                                translationResult.isChange = false
                                translationResult.isSave = true
                                (map[mTarget] as RecognizeTranslationResult).isChange = false
                                (map[mTarget] as RecognizeTranslationResult).isSave = true
                                if (translation != null) {
                                    translationResult.text = translation.originalTranslation
                                    (map[mTarget] as RecognizeTranslationResult).text = translation.originalTranslation
                                    translation.changeTranslation = ""
                                    TranslationRepository.save(translation)
                                }
                            }
                        }
                    }
                    // The response is serialized and saved again even when translationMap is null
                    // or no key matched.
                    response.formatData = StrZipUtil.compress(GsonUtils.toJson(recognitionText))
                    DBRepoOperationService.updateDetailResponse(response)
                }

            }
        }
    }
}
