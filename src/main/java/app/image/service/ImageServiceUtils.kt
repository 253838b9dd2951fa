package app.image.service

import android.text.TextUtils
import android.util.Size
import bitmap.BitmapSaver
import app.config.AppPrefs
import app.image.BitmapLoader
import com.google.gson.reflect.TypeToken
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.vip.VipManager
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.bean.Resolution
import com.lornera.rsalgorithm.CardDpiConverter
import com.taldetia.core.yscore.card.CardResult
import org.koin.core.component.KoinComponent

object ImageServiceUtils : KoinComponent {

    /**
     * Picks the largest width and height the saved image may have, then hands the work to
     * resizeAndSave. VIP users, and users with no stored resolution list, keep the 5000x5000
     * default bounds.
     */
    fun compressImage(path: String, newPath: String): String {
        // The stored camera info is a JSON array of Resolution entries, and an empty string is the
        // default when nothing is stored.
        val cardInfo=  MmkvSingle.decode(MmkvSingle.CameraInfo,"") as String
        var width=5000
        var height=5000
        var index=0
        if(!VipManager.isVip() && !TextUtils.isEmpty(cardInfo)){
            val list: ArrayList<Resolution> =
                GsonUtils.fromJson(cardInfo, ResolutionListType().type)
            if (!VipManager.isVip() && list.isNotEmpty()) {//免费用户 并且保存设置里的清晰度大余8M
                if((AppPrefs.getTakeDefinition() as String).isNotEmpty()){
                    var b=false
                    list.forEachIndexed { position, resolution ->
                        if (AppPrefs.getTakeDefinition() == resolution.getDefinition() && resolution.w*resolution.h  > 8000000) {
                            b = true
                        }
                    }
                    if (b) {
                        var c = true
                        // Walks the list in stored order and saves the first entry at or under
                        // 8,000,000 pixels as the new take definition. For example, 3264x2448
                        // gives 7,990,272 pixels and qualifies. The c flag stops later entries
                        // from overwriting that choice.
                        list.forEach {
                            if (it.w*it.h <= 8000000 && c) {
                                AppPrefs.setTakeDefinition(it.getDefinition())
                                c = false
                            }
                        }
                        //说明没有小于8M的图片
                        if (c) {
                            index = list.size - 1
                        }
                    }
                }
            }
            // When more than one entry matches the definition, the last one wins. When none match,
            // index keeps its earlier value.
            list.forEachIndexed { position, resolution ->
                if (AppPrefs.getTakeDefinition() == resolution.getDefinition()) {
                    index = position
                }
            }

            // Guards the lookup so an out-of-range index leaves the 5000x5000 bounds in place.
            if(list.size>index){
                width=list[index].w
                height=list[index].h
            }
        }
        return resizeAndSave(
            path,
            newPath,
            width,
            height
        )
    }

    /**
     * 压缩图片
     */
    fun resizeAndSave(path: String, newPath: String, maxWidth: Int, maxHeight: Int): String {
        // The bitmap is decoded already scaled to fit within the bounds. A failed decode returns
        // an empty string.
        val resizeBitmap = BitmapLoader.decodeFileScaled(
            path,
            maxWidth,
            maxHeight
        ) ?: return ""

        var status = BitmapSaver.saveBitmap(newPath, resizeBitmap)
        // A save status of 0 is treated as success, and any other status as failure, which returns
        // an empty string.
        return if (status == 0) {
            newPath
        } else {
            ""
        }
    }

    /**
     * Returns false for every input.
     */
    fun checkCardResult(cardResult: CardResult): Boolean {
        return false
    }

    /**
     * 将证件转成A4比例的文件，如果小于A4则保持原图的长边
     */
    fun convertCardToA4(
        srcImagePath: String,
        dstImagePath: String,
        cardType: Int
    ): String? {
        // getSize returns width and height in that order. Non-positive values mean the image could
        // not be measured, so the file is copied unchanged.
        val resolution: IntArray = ImageUtils.getSize(srcImagePath)
        if (resolution[0] <=0  || resolution[1]<=0) {
            return FileUtils.copy(srcImagePath, dstImagePath)
        }
        val a4InCardHelper = CardDpiConverter(resolution[0], resolution[1], cardType)
        val a4: Size = CardInfoBean.getCardInA4Size(cardType)
        if(a4.width<=0 || a4.height<=0){
           return FileUtils.copy(srcImagePath, dstImagePath)
        }
        // When the image fits inside the A4 size, the long side is kept and the short side follows
        // the A4 ratio. With an A4 size of 2000x3000, a 1000x600 source becomes 1000x1500, and a
        // 600x900 source becomes 600x900.
        if (resolution[0] <= a4.width && resolution[1] <= a4.height) {
            val outputWidth: Int
            val outputHeight: Int
            if (resolution[0] >= resolution[1]) {
                outputWidth = resolution[0]
                outputHeight = a4.height * resolution[0] / a4.width
            } else {
                outputHeight = resolution[1]
                outputWidth = a4.width * resolution[1] / a4.height
            }
            val bitmap = BitmapLoader.decodeFile(srcImagePath) ?: return FileUtils.copy(srcImagePath, dstImagePath)
            // scale resizes to exactly these dimensions, so the source aspect ratio is not
            // preserved.
            val bitmapNew = ImageUtils.scale(bitmap, outputWidth, outputHeight)
            // The save status is ignored, so dstImagePath is returned whether or not the write
            // succeeded.
            BitmapSaver.saveBitmap(dstImagePath, bitmapNew!!)
            bitmap.recycle()
            bitmapNew.recycle()
            return dstImagePath
        } else {
            // Adding 0.5f before toInt rounds to the nearest pixel. For example, 2000 * 0.75 + 0.5
            // gives 1500.5, which becomes 1500.
            val outputSize =
                Size(
                    (a4.width * a4InCardHelper.a4Scale + 0.5f).toInt(),
                    (a4.height * a4InCardHelper.a4Scale + 0.5f).toInt()
                )
           val bitmap = BitmapLoader.decodeFile(srcImagePath) ?: return FileUtils.copy(srcImagePath, dstImagePath)
           val bitmapNew = ImageUtils.scale(bitmap, outputSize.width, outputSize.height)
           BitmapSaver.saveBitmap(dstImagePath, bitmapNew!!)
           bitmap.recycle()
            bitmapNew.recycle()
            return dstImagePath
        }
    }

    /**
     * Gives Gson the full generic list type, which a plain class literal would lose at runtime.
     */
    class ResolutionListType :
        TypeToken<ArrayList<Resolution?>?>()
}
