/*
 * Loads the image at the path passed in the intent into a crop view and lets the user rotate it
 * left in 90° steps, with the crop points rotated to match. On completion it processes the crop
 * and overwrites the same path with the result. Seal sources go through sealSegment2, and
 * signatures are binarized at threshold 127. A save that returns 0 sends the path back as
 * RESULT_OK and closes the page; any other result re-enables the button.
 */
package com.lornera.app.views.seal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityCropSealBinding
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.BinarizationUtils
import com.taldetia.core.yscore.imageproc.ImageProcService
import kotlinx.coroutines.Dispatchers
import bitmap.BitmapSaver
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CropSealActivity : BaseBindingActivity<ActivityCropSealBinding>() {

    /**
     * Written by the click listener on the main thread and reset from the IO coroutine, so it is
     * marked volatile.
     */
    @Volatile
    var isClick = false
    var mBitmap: Bitmap? = null
    /**
     * Each rotation is rebuilt from mBitmap, which stays unrotated; only the latest rotated copy
     * is kept here.
     */
    private var mRotateBitmap: Bitmap? = null
    /**
     * Cumulative angle, always one of 0, -90, -180 or -270.
     */
    private var rotate = 0

    var mPath: String = ""

    /**
     * 来源类型
     */
    var mSource: SealType = SealType.CROSSPAGESEAL
    val mImageProcService: ImageProcService by inject()

    /**
     * 根据原图尺寸和4个裁剪点计算旋转90后的裁剪点
     * @param w 原图宽度
     * @param h 原图高度
     * @param cropPoints 裁剪4个点
     * @return 旋转90后的裁剪点
     */
    private fun getRotateCropPoints(w: Int, h: Int, cropPoints: Array<Point>): Array<Point>? {
        // Maps each point (x, y) to (y, w - x), which is its position after a -90° turn, and
        // shifts the order by one. For example, with w = 100 the point (10, 20) becomes (20, 90).
        return arrayOf(
            Point(cropPoints[1].y, w - cropPoints[1].x),
            Point(cropPoints[2].y, w - cropPoints[2].x),
            Point(cropPoints[3].y, w - cropPoints[3].x),
            Point(cropPoints[0].y, w - cropPoints[0].x)
        )
    }

    /**
     * finish is posted to the main looper because this is also called from the IO coroutine after
     * a save.
     */
    override fun handleOnBack() {
        hideLoading()
        
        Handler(mainLooper).post {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both bitmaps are recycled here, since the listeners keep replacing mRotateBitmap while
        // the page is open.
        mBitmap?.recycle()
        mRotateBitmap?.recycle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))

        val param = CropSealActivityResultContract.Companion.Param.fromIntent(intent)
        // A missing source keeps the CROSSPAGESEAL default.
        param.source?.let { mSource = it }
        mPath = param.path

        val vb = vb
        // 返回按钮
        vb.titleBar.setBackClick { handleOnBack() }

        // 读取图片并初始化显示
        if (!TextUtils.isEmpty(mPath)) {
            vb.titleBar.post {
                lifecycleScope.launch {
                    // 读取图片文件到 Bitmap
                    mBitmap = ImageUtils.getBitmap(mPath)
                    vb.cropimage.setImageToCrop(mBitmap)
                }
            }

            // 左旋转（每次 -90°）
            vb.btnRotate.setOnClickListener {
                rotate -= 90
                if (mBitmap != null) {
                    mRotateBitmap = mBitmap
                    // A fourth tap gives -360, which is reset to 0, so the original orientation is
                    // shown with no rotation applied.
                    if (rotate == -360) rotate = 0
                    // rotate(bitmap, degrees, px, py)
                    mRotateBitmap = ImageUtils.rotate(mRotateBitmap, rotate, 0f, 0f)

                    // 旋转裁剪点
                    val w = vb.cropimage.getDrawableWidth().toInt()
                    val h = vb.cropimage.getDrawableHeight().toInt()
                    val cropPoints = vb.cropimage.cropPoints
                    val rcPoints = getRotateCropPoints(w, h, cropPoints)
                    vb.cropimage.setImageToCrop(mRotateBitmap)
                    vb.cropimage.setCropPoints(rcPoints)
                }
            }

            // 完成裁剪-退出页面
            vb.btnComplete.setOnClickListener {
                // Ignores repeated taps while a save is in progress, so the file is not written
                // twice.
                if (isClick) return@setOnClickListener
                isClick = true
                showLoading(false)
                lifecycleScope.launch(context = Dispatchers.IO) {
                    // Only SIGNATURE takes the binarization branch; every other source goes
                    // through seal segmentation.
                    val bm = if (mSource !== SealType.SIGNATURE) {
                        // 处理印章：处理裁剪后的图片
                        val cropBitmap: Bitmap = vb.cropimage.getCropBitmap()!!
                        mImageProcService.sealSegment2(cropBitmap)
                    } else {
                        // 获取裁剪后的位图
                        val cropBitmap: Bitmap = vb.cropimage.getCropBitmap()!!
                        BinarizationUtils.singleThreshold(cropBitmap, 127)
                    }
                    // 保存到指定路径
                    if (BitmapSaver.save(mPath, bm!!) == 0) {
                        setResult(
                            Activity.RESULT_OK,
                            CropSealActivityResultContract.Companion.Result(
                                mPath,
                            ).toIntent()
                        )
                        handleOnBack()
                    } else {
                        // After a failed save the flag is cleared so the user can tap again.
                        isClick = false
                        hideLoading()
                    }
                }
            }
        }
    }
}
