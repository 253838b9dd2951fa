/*
 * Copies the in-memory translation text for the target language back into storage. It checks the
 * source text, its map entry, the page detail and the response id. It then inflates the response's
 * compressed JSON, overwrites the matching translation entry and its translation record, and
 * writes the recompressed JSON back. Any missing piece ends the call silently with nothing saved.
 */
package com.lornera.app.views.translation

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt

internal suspend fun TranslationActivity.replaceTranslation() {
    val map =  mSourceText?.map?:return
    if(map.isNullOrEmpty())return
    if(!map.containsKey(mTarget))return
    if(map.get(mTarget)==null)return
    val translationEntry = map.get(mTarget)!!
    val detail=mDetailRepo.findDetailById(mSourceText!!.pageDetailId)?:return
    // This sentinel response id ends the call before the response lookup.
    if(mSourceText!!.responseId==-9999L)return
    val response=DBRepoOperationService.getDetailResponse(mSourceText!!.responseId)?:return
    var recognitionTxt=
        GsonUtils.fromJson(StrZipUtil.uncompress(response.formatData), RecognitionTxt::class.java)
    recognitionTxt.translationMap?.forEach { entry ->
        if(entry.key==mTarget){
            entry.value?.apply {
                text = translationEntry.text
                isChange = true
                isSave = true
                mSourceText!!.map[mTarget]!!.apply {
                    isSave=true
                }

                //保存修改的翻译结果
                TranslationRepository.findById(id)?.apply {
                    changeTranslation = translationEntry.text
                    TranslationRepository.save(this)
                }
            }
        }
    }
    // This runs even when no key matched, rewriting unchanged data.
    response.formatData = StrZipUtil.compress(GsonUtils.toJson(recognitionTxt))
    DBRepoOperationService.updateDetailResponse(response)

}
