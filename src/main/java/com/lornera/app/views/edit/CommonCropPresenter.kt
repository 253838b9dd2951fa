/*
 * Crops page images and writes the results back to the temporary document and the database.
 * applyCrop runs the crop algorithm on each page flagged dirty, stores the output path in that
 * page's CropBean and passes the whole list to the model. processCropData walks the model's pages
 * and, for each one the model reports as really dirty, clears the flag and copies the first
 * CropBean's crop path into the stored page. The model comes from the base presenter and holds the
 * crop data that both paths share.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.views.edit.base.IModelBasePresenter
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.doc.bean.WaterMark

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 文件切边预览通用Presenter
 */
class CommonCropPresenter : IModelBasePresenter() {

    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    val cardModel: EditCardModel
        get() = model

    /**
     * 获取切边数据
     */
    fun getCropBean(): MutableList<CropBean> {
        return model.dataForCrop
    }

    /**
     * 将切图的数据更新到temp doc里，同时更新到db
     * @param index Int 切边的index
     */
    private suspend fun updateTempDocForCrop(index: Int) {
        // Without a temporary document nothing is saved, neither the page nor the document.
        var temp = TemporarilyService.getTemporaryDocument() ?: return

        // Only the first CropBean of page index is used, and an out-of-range index throws.
        val cropBean = model.cropBeans[index][0]

        val page = TemporarilyService.getPage(index)
        if (page != null) {
            // A null crop path is stored as an empty string in both thumbnail fields.
            page.oriThumbPath = cropBean.cropImage ?: ""
            page.thumbPath = cropBean.cropImage ?: ""
            mPageRepo.savePage(page)
        }
        //更新到db
        DBRepoOperationService.updateDocument(temp.ocrDocument)
    }

    /**
     * 切边应用图片
     * @param resultBean MutableList<CropBean>
     * @param dirtyFlags MutableList<Boolean>
     * @param callback Function1<Boolean, Unit>
     */
    suspend fun applyCrop(
        resultBean: MutableList<CropBean>,
        dirtyFlags: MutableList<Boolean>,
        callback: (Boolean) -> Unit,
    ) {
        //切边应用图片
        for (i in resultBean.indices) {
            // dirtyFlags needs at least as many entries as resultBean, and clean pages keep their
            // existing cropImage.
            if (!dirtyFlags[i]) {
                continue
            }
            val cropBean = resultBean[i]
            val oriImage = cropBean.oriImage
            val coor = cropBean.points
            val dir = cropBean.direct
            val showCutRadioValue = cropBean.cutState
            val focalLength = cropBean.focalLength

            val dstImgPath = ImageAlgorithmService.cropImage(
                oriImage, coor, dir, focalLength, showCutRadioValue
            )
            cropBean.cropImage = dstImgPath
            //标记为已切过
            resultBean[i].detectScore = null
        }

        model.updateCropData(resultBean, dirtyFlags)
        // The callback always receives true, on the caller's coroutine context.
        callback(true)
    }

    /**
     * 添加新文件（从拍照）
     * @param insertIndex 在哪前面添加页面
     * @param data 相机的结果数据
     * @param callback (inputPaths, dirtyFlags, cropBeans, borderModes, layoutStyles, borders, watermark) -> Unit
     */
    fun insertFromCameraData(
        insertIndex: Int,
        data: OcrCameraDataImpl,
        callback: (
            MutableList<String>,
            MutableList<Boolean>,
            MutableList<MutableList<CropBean>>,
            MutableList<DetectBorderMode>,
            MutableList<LayoutStyle>,
            MutableList<MutableList<String>>,
            MutableList<WaterMark>
        ) -> Unit
    ) {
        val layoutStyle = LayoutStyle.NONE // 无
        model.insertFromCameraData(insertIndex, layoutStyle, data, callback)
    }

    /**
     * 将有改动的页面的切边结果写回temp doc，完成后回调
     */
    fun processCropData(callback: () -> Unit) {
        // With nothing dirty, the callback runs at once on the calling thread.
        if (!isAnyDirty()) {
            callback()
            return
        }
        // A fresh IO scope is used, so the callback then runs on a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            for (i in 0 until model.size) {
                if (model.isReallyDirty(i)) {
                    model.setPageDirty(i, false)
                    updateTempDocForCrop(i)
                }
            }
            callback()
        }
    }
}
