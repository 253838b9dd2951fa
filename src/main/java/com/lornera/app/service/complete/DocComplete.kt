/*
 * Wraps up work on the temporary document held by TemporarilyService, with DocExportManager as the
 * shared record of the exported document id, name and alter flag. replica copies the temporary
 * document through OcrUtils and stores the new id in DocExportManager, and compare reads that id
 * back to check it against the temporary copy's id. preprocessing rewrites page and detail image
 * paths according to a behaviorType code, and keepFinal passes every remaining image path to the
 * recycler's final set. postSelection and finishActivities broadcast refresh events and close
 * screens.
 */
package com.lornera.app.service.complete

import android.app.Activity
import app.event.DocumentRefreshEvent
import app.event.HomeSetCurrentRefresh
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.common.type.CutState
import com.lornera.common.utils.PathUtils
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import document.event.DocEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object DocComplete {

    /**
     * Returns the DBDocRepo object itself; dirRepo below does the same for DBDirRepo through a
     * getter.
     */
    fun getDocRepo(): DBDocRepo {
        return DBDocRepo
    }

    val dirRepo: DBDirRepo
        get() = DBDirRepo

    // True when the exported document differs from the temporary one or was altered
    suspend fun compare(): Boolean {
        // The !! assertion throws NullPointerException when no temporary document is loaded;
        // replica relies on the same precondition.
        val tempDocument = TemporarilyService.getTemporaryDocument()!!
        val originId = tempDocument.ocrDocumentCopy.id
        val targetId = DocExportManager.getDocId()
        // OcrUtils.compareDoc is called first, and getAlter is read only when compareDoc returns
        // false.
        return OcrUtils.compareDoc(originId, targetId) || DocExportManager.getAlter()
    }

    fun finishActivities(isBackHome: Boolean) {
        // Walks the activities ActivityUtils reports and finishes each one whose component class
        // name matches neither the home activity nor the document folder activity, so those two
        // stay open.
        val activityList: List<Activity> = ActivityUtils.getActivityList()
        for (activity in activityList) {
            if (isBackHome) {
                if (activity.componentName.className != "com.lornera.app.views.home.HomeActivity" && activity.componentName.className != "com.lornera.app.views.document.DocFolderActivity") {
                    activity.finish()
                }
            } else {
                if (activity.componentName.className != "com.lornera.app.views.home.HomeActivity" && activity.componentName.className != "com.lornera.app.views.document.DocFolderActivity") {
                    activity.finish()
                }
            }
        }
    }

    fun postSelection(isCard: Boolean) {
        // Both refresh events are posted before DocEvent.Created, and HomeSetCurrentRefresh always
        // carries 0.
        EventBus.getDefault().post(DocumentRefreshEvent())
        EventBus.getDefault().post(HomeSetCurrentRefresh(0))
        if (isCard) {
            // For a card, only the temporary document copy's id is announced; with no temporary
            // document the method returns after the two refresh events.
            val doc = TemporarilyService.getTemporaryDocument()
            val id = doc?.ocrDocumentCopy?.id
            if (id == null) return
            EventBus.getDefault().post(DocEvent.Created(listOf(id)))
        } else {
            // Otherwise every id in DocExportManager's list is announced in a single event.
            EventBus.getDefault().post(DocEvent.Created(DocExportManager.getDocIdList()))
        }
    }

    suspend fun keepFinal() {
        // Each page contributes its image and thumbnail paths, plus its final image path only when
        // FinalImageService.isFinalImageValid accepts the page.
        for (temporaryPage in TemporarilyService.getPages()) {
            PathUtils.Recycler.addFinal(temporaryPage.imagePath)
            PathUtils.Recycler.addFinal(temporaryPage.thumbPath)
            if (FinalImageService.isFinalImageValid(temporaryPage)) {
                PathUtils.Recycler.addFinal(temporaryPage.finalImage?.path)
            }
        }
        for (temporaryPageDetail in TemporarilyService.getPageDetails()) {
            // imagePaths and thumbPaths hold several paths in one string; splitNonEmpty yields the
            // individual entries, and each one is registered alongside the detail's single
            // imagePath and thumbPath.
            for (path in CoordsCodec.splitNonEmpty(temporaryPageDetail.imagePaths)) {
                PathUtils.Recycler.addFinal(path)
            }
            for (path in CoordsCodec.splitNonEmpty(temporaryPageDetail.thumbPaths)) {
                PathUtils.Recycler.addFinal(path)
            }
            PathUtils.Recycler.addFinal(temporaryPageDetail.imagePath)
            PathUtils.Recycler.addFinal(temporaryPageDetail.thumbPath)
        }
        // Called once, after every page and detail path has been added to the final set.
        PathUtils.Recycler.keepFinal()
    }

    suspend fun preprocessing(behaviorType: Int) {
        // behaviorType 8000 touches only pages with a valid final image: the final image is copied
        // to a new temp path, and that path becomes the matching detail's thumbnail.
        if (behaviorType == 8000) {
            withContext(Dispatchers.IO) {
                for (temporaryPage in TemporarilyService.getPages()) {
                    if (FinalImageService.isFinalImageValid(temporaryPage)) {
                        val path = PathUtils.genTempImagePath()
                        val finalImage = temporaryPage.finalImage
                        // The detail's thumbnail is replaced only when FileUtils.copy returns true. The
                        // old path goes to the temp recycler before it is overwritten.
                        if (FileUtils.copy(finalImage?.path, path)) {
                            // The detail is looked up by the page's index, and a page with no
                            // detail still has its page row updated.
                            val detail = TemporarilyService.getPageDetail(temporaryPage.index)
                            if (detail != null) {
                                PathUtils.Recycler.addTemp(detail.thumbPath)
                                detail.thumbPath = path
                                DBRepoOperationService.updateDetail(detail)
                            }
                        }
                        // The page is saved whether or not FileUtils.copy succeeded.
                        DBRepoOperationService.updatePage(
                            temporaryPage,
                            TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
                        )
                    }
                }
            }
        } else if (behaviorType == 11000 || behaviorType == 23000) {
            withContext(Dispatchers.IO) {
                for (page in TemporarilyService.getPages()) {
                    val ocrPage = page
                    // The origin-filter effect list is set before the copy, so updatePage saves it
                    // even when FileUtils.copy fails.
                    ocrPage.effectList = OcrEffect.effectListToString(
                        listOf(
                            OcrEffect.Filter.getFilter(
                                OcrFilterType.origin
                            )
                        )
                    )
                    val tempImagePath = PathUtils.genTempImagePath()
                    if (FileUtils.copy(ocrPage.thumbPath, tempImagePath)) {
                        var path = ocrPage.imagePath
                        // The old page image path is queued to the temp recycler before it is
                        // replaced, and the detail's old image and thumbnail paths are handled the
                        // same way.
                        PathUtils.Recycler.addTemp(path)
                        ocrPage.imagePath = tempImagePath
                        val detail = TemporarilyService.getPageDetail(ocrPage.index)
                        if (detail != null) {
                            var oldImagePath = detail.imagePath
                            PathUtils.Recycler.addTemp(oldImagePath)
                            var oldThumbPath = detail.thumbPath
                            PathUtils.Recycler.addTemp(oldThumbPath)
                            detail.imagePath = tempImagePath
                            // The detail then shares the page's thumbnail path, has its border and
                            // crop results cleared, and is set to a full custom crop.
                            detail.thumbPath = ocrPage.thumbPath
                            detail.borderResult = null
                            detail.cropState = null
                            detail.cropButtonState = "all"
                            detail.cutState = CutState.custom.name
                            DBRepoOperationService.updateDetail(detail)
                        }
                    }
                   DBRepoOperationService.updatePage(
                        page,
                        TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy
                    )
                }
                // Rotation is reset for every detail, including those whose page failed the FileUtils.copy
                // step.
                for (detail in TemporarilyService.getPageDetails()) {
                    detail.rotateFlag = 0
                    DBRepoOperationService.updateDetail(detail)
                }
            }
        }
    }

    suspend fun replica(): Long {
        // recoverList receives the indices 0 until pageIdsView's size, so three pages give [0, 1,
        // 2]. The list is passed to copyDocs together with false.
        val recoverList: ArrayList<Int> = ArrayList()
        var temporaryDocument = TemporarilyService.getTemporaryDocument()!!
        val originDocId: Long = temporaryDocument.ocrDocumentCopy.id
        recoverList.addAll(temporaryDocument.pageIdsView.indices) // the copy keeps every page

        // A null from copyDocs becomes -1L, which skips the backup report and leaves
        // DocExportManager's stored id unchanged.
        var copyDocId: Long = OcrUtils.copyDocs(originDocId, recoverList, false) ?: -1L
        // When DocExportManager holds no id array, it takes its name from the temporary document
        // and its alter flag is reset, whether or not the copy succeeded.
        if (DocExportManager.getDocIdArray().isNullOrEmpty()) {
            var currentTemporaryDocument = TemporarilyService.getTemporaryDocument()!!
            DocExportManager.setName(currentTemporaryDocument.ocrDocumentCopy.name)
            DocExportManager.resetIsAlter()
        }
        if (copyDocId != -1L) {
            val event = EventReportAll(
                iModel = "complete",
                action = "document_backup",
                actId = EventReportAllUtils.getUserId()
            )
            EventReportAllUtils.instance.report(event)
            DocExportManager.setDocId(copyDocId)
        }
        // The result is whatever id DocExportManager holds, so after a failed copy it is the
        // previously stored id, not -1L.
        return DocExportManager.getDocId()
    }
}
