/*
 * Suspending extension on RecognitionTxtActivity that persists the recognition result. It collects
 * pages either from mPageIdArray or, when that is empty, from every page of mDocId, and keeps only
 * pages that have at least one detail row. Each kept page records its index in
 * mSelectedIndiceArray and registers its own and its first detail's image paths with
 * PathUtils.Recycler. It then stamps and saves mDoc, syncs the page ids, runs the callback, calls
 * keepFinal and clears the recovery data chosen by isAppend.
 */
package com.lornera.app.views.recognition

import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

// 保存数据
suspend fun RecognitionTxtActivity.saveDataWork(isAppend: Boolean, callback: () -> Unit) {
    val pages: MutableList<OcrPage> = ArrayList<OcrPage>()
    val pageDetails: MutableList<OcrPageDetail> = ArrayList<OcrPageDetail>()
    if (mPageIdArray.isNotEmpty()) {
        for (pageId in mPageIdArray) {
            val page = mPageRepo.getPageById(pageId.pageId)
            val details = mDetailRepo.findPageDetails(pageId.pageId)

            // A page missing from the repository, or one with no details, is skipped without
            // error; only details[0] is used.
            if (page != null && details.isNotEmpty()) {
                mSelectedIndiceArray.add(page.index)

                pages.add(page)
                pageDetails.add(details[0])
            }
        }
    } else {
        val existPages = mPageRepo.getPagesByDocId(mDocId)
        for (page in existPages) {
            val details = mDetailRepo.findPageDetails(page.id)
            if (details.isNotEmpty()) {
                mSelectedIndiceArray.add(page.index)

                pages.add(page)
                pageDetails.add(details[0])
            }
        }
    }
    for (page in pages) {
        //裁剪和原始的图片路径
        PathUtils.Recycler.addFinal(page.imagePath)
        PathUtils.Recycler.addFinal(page.thumbPath)
    }
    //页面详情数据
    for (pageDetail in pageDetails) {
        // imagePaths and thumbPaths hold several paths in one string, split by CoordsCodec with
        // empty parts dropped.
        for (s in CoordsCodec.splitNonEmpty(pageDetail.imagePaths)) {
            PathUtils.Recycler.addFinal(s)
        }
        for (s in CoordsCodec.splitNonEmpty(pageDetail.thumbPaths)) {
            PathUtils.Recycler.addFinal(s)
        }

        //识别结果图片
        PathUtils.Recycler.addFinal(pageDetail.imagePath)
        PathUtils.Recycler.addFinal(pageDetail.thumbPath)
    }
    //数据库文档数据
    mDoc!!.lastModifiedTime = System.currentTimeMillis()
    mDocRepo.save(mDoc!!)

    // The sync ids always come from mPageIdArray, so the fallback branch above passes an empty
    // list here.
    val pageIds = ArrayList<Long>()
    for (id in mPageIdArray) {
        pageIds.add(id.pageId)
    }
    TemporarilyService.syncDocument(EditCardModel.mDocIdOriginal, pageIds, isAppend)

    // The callback runs before keepFinal and before recovery data is cleared.
    callback()

    //保存文件
    PathUtils.Recycler.keepFinal()

    if (isAppend) {
        RecoverDataUtils.instance.clearAll("recoverCameraDataTemp")
    } else {
        RecoverDataUtils.instance.clearAll("recoverCameraData")
    }
}
