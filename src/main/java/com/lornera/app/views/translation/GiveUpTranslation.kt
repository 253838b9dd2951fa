/*
 * Reverts the translation stored under mTarget back to its original text. It first checks that the
 * in-memory source has a non-null entry for mTarget, that the page detail exists and that a
 * response id is set. It then decompresses and parses the stored response into a RecognitionTxt
 * and updates its matching entry and the in-memory entry alike. Finally it re-serializes,
 * recompresses and saves the response.
 */
package com.lornera.app.views.translation

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.app.views.translation.bean.TranslationEntry

/**
 * 放弃翻译
 *
 */
internal suspend fun TranslationActivity.giveUpTranslation() {
    if (mSourceText?.map.isNullOrEmpty()) return
    if (!mSourceText!!.map.containsKey(mTarget)) return
    if (mSourceText!!.map[mTarget] == null) return
    val entry = mSourceText!!.map[mTarget]!! as TranslationEntry

    val pageDetailId = mSourceText!!.pageDetailId
    // Only the detail's existence is checked; a missing detail ends the call before anything is
    // changed.
    mDetailRepo.findDetailById(pageDetailId) ?: return

    // -9999 表示没有识别结果
    if (mSourceText!!.responseId == -9999L) return
    val detailResId = mSourceText!!.responseId

    val rsp = DBRepoOperationService.getDetailResponse(detailResId) ?: return

    val txt = GsonUtils.fromJson(StrZipUtil.uncompress(rsp.formatData), RecognitionTxt::class.java)

    val translationMap = txt.translationMap
    if (translationMap != null) {
        val i = translationMap.entries.iterator()
        while (i.hasNext()) {
            val kv = i.next()
            if (kv.key != mTarget) {
                continue
            }

            // Null values under the target key are skipped, and their flags stay untouched.
            val value = kv.value ?: continue

            //此刻 需要将翻译的内容翻译为原文
            //找原文
            val tran = TranslationRepository.findById(value.id)
            value.isChange = false
            value.isSave = true
            val targetEntry = mSourceText!!.map[mTarget]!! as TranslationEntry
                targetEntry.isSave = true
                targetEntry.isChange = false
                // Without a saved translation record, only the flags change and both texts keep
                // their current content.
                if (tran != null) {
                    value.text = tran.originalTranslation
                    targetEntry.text = tran.originalTranslation
                    //删除修改意见 如果修改过译文的话，修改后的内容也要变成原文
                    tran.changeTranslation = ""
                    TranslationRepository.save(tran)
                }

        }
    }

    // Must use the same compression as the read so later loads can parse it.
    rsp.formatData = StrZipUtil.compress(GsonUtils.toJson(txt))

    DBRepoOperationService.updateDetailResponse(rsp)
}
