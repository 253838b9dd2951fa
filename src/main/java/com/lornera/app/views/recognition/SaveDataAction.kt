/*
 * Gathers the pages to keep: those listed in the activity's page id array or, when that array is
 * empty, every page of the document. It hands the image and thumbnail paths of those pages and of
 * each page's first detail to PathUtils.Recycler, stamps and saves the document, syncs it through
 * TemporarilyService, and clears one of two recovery stores. It reads and writes the activity's
 * repositories and arrays directly, so mDoc must already be non-null.
 */
package com.lornera.app.views.recognition

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

/**
 * 保存数据
 */
class SaveDataAction(private val activity: RecognitionTranslationActivity,
                     private val isAppend:Boolean,
                     private val callback: () -> Unit) {

    suspend fun run() {
        val mSelectOriginalPage = arrayListOf<OcrPage>()
        val mSelectOcrPageDetail = arrayListOf<OcrPageDetail>()

        // A page is kept only if it exists and has at least one detail, and only its first detail
        // is used. Its index is appended to mSelectedIndiceArray, which is not cleared here.
        if (activity.mPageIdArray.isNotEmpty()) {
            activity.mPageIdArray.forEach {
                val ocrPage = activity.mPageRepo.getPageById(it.pageId)
                val ocrPageDetails = activity.mDetailRepo.findPageDetails(it.pageId)
                if (ocrPage != null && ocrPageDetails.isNotEmpty()) {
                    activity.mSelectedIndiceArray.add(ocrPage.index)
                    mSelectOriginalPage.add(ocrPage)
                    mSelectOcrPageDetail.add(ocrPageDetails[0])
                }
            }
        } else {
            val ocrPages = activity.mPageRepo.getPagesByDocId(activity.mDocId)
            ocrPages.forEach {
                val ocrPageDetails = activity.mDetailRepo.findPageDetails(it.id)
                if (ocrPageDetails.isNotEmpty()) {
                    activity.mSelectedIndiceArray.add(it.index)
                    mSelectOriginalPage.add(it)
                    mSelectOcrPageDetail.add(ocrPageDetails[0])
                }
            }
        }
        mSelectOriginalPage.forEach {
            PathUtils.Recycler.addFinal(it.imagePath)
            PathUtils.Recycler.addFinal(it.thumbPath)
        }
        mSelectOcrPageDetail.forEach {
            CoordsCodec.splitNonEmpty(it.imagePaths).forEach {
                PathUtils.Recycler.addFinal(it)
            }
            CoordsCodec.splitNonEmpty(it.thumbPaths).forEach {
                PathUtils.Recycler.addFinal(it)
            }
            PathUtils.Recycler.addFinal(it.imagePath)
            PathUtils.Recycler.addFinal(it.thumbPath)
        }

        activity.mDoc!!.lastModifiedTime = System.currentTimeMillis()
        activity.mDocRepo.save(activity.mDoc!!)

        // Built from mPageIdArray alone, so this list is empty when the pages came from the
        // whole-document branch.
        val selects: ArrayList<Long> = arrayListOf()
        activity.mPageIdArray.forEach {
            selects.add(it.pageId)
        }
        TemporarilyService.syncDocument(EditCardModel.mDocIdOriginal, selects, isAppend)

        callback.invoke()
        PathUtils.Recycler.keepFinal()

        // isAppend picks the key to clear: the temp key for an append, the main key otherwise.
        if (isAppend){
            RecoverDataUtils.instance.clearAll("recoverCameraDataTemp")
        }else{
            RecoverDataUtils.instance.clearAll("recoverCameraData")
        }
    }
}
