/*
 * Scales a page's image to the screen width less a 20dp margin and saves it as a JPEG, recording
 * the result on the entry. The extension first makes sure the entry's page has a valid final
 * image, replacing `page` with a freshly produced one if it has none. If it still has none, the
 * thumbnail is used.
 */
package com.lornera.app.views.longGraph.service

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.longGraph.bean.LongGraphEntry
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.NameUtils
import me.jessyan.autosize.utils.AutoSizeUtils

object LongGraphService {
    /**
     * @desc 把页面图片缩放到屏幕宽度后保存，成功时写入条目的路径和宽高
     * @return 是否保存成功
     */
    suspend fun LongGraphEntry.bitmapPath(): Boolean {
        // Example: on a 1080px-wide screen where 20dp is 60px, the target width is 1020px.
        val width = ScreenUtils.getScreenWidth() - AutoSizeUtils.dp2px(AppConfigs.applicationContext,20f)
        if (!FinalImageService.isFinalImageValid(page)) {
            page = with(FinalImageService) { page.getFinalImageOcrPageSaveDatabase() }
        }
        // The check runs again because the replacement page may still lack a valid final image; in
        // that case the thumbnail path is read.
        val path = if (!FinalImageService.isFinalImageValid(page)) {
            page.thumbPath
        } else {
            page.finalImage?.path
        }
        val bitmap = ImageUtils.getBitmap(path) ?: return false
        // Keeps the aspect ratio using integer division. Example: a 2000x3000 source at width 1020
        // gives 1020*3000/2000 = 1530.
        val height = (width * bitmap.height) / bitmap.width
        val bitmapSrc = BitmapEngine.zoomImgAutomatic(bitmap, width, height) ?: return false
        // The output name always comes from the thumbnail path, even when the final image supplied
        // the pixels.
        val fileName = FileUtils.getFileName(page.thumbPath)
        val filePath = NameUtils.getCompilePdfPathName(fileName)
        val result = ImageUtils.save(bitmapSrc, filePath, Bitmap.CompressFormat.JPEG)
        if (result){
            this.path = filePath
            w = bitmapSrc.width
            h = bitmapSrc.height
        }
        // w and h are read before this recycle, because a recycled bitmap can no longer be used.
        bitmapSrc.recycle()
        return result
    }
}
