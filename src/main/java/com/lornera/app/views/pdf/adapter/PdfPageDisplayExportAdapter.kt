/*
 * A RecyclerView adapter that shows each page entry as a preview image sized like its exported PDF
 * page. When a row is bound, setView checks the source image. If there is no valid preview and the
 * list is idle, it renders one on the IO dispatcher through bitmapPath, which stores the preview
 * path and pixel size on the entry. It then sizes the row to that preview and loads it with Glide.
 * setPdfSetting pushes new page settings onto every entry and clears their previews, so the next
 * bind rebuilds each one.
 */
package com.lornera.app.views.pdf.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.imageprocess.ImageEngine2
import app.pdf.PdfMerge
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemNewCompilePdfBinding
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.pdf.bean.PdfPageDisplayExportEntry
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.NameUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The entry list is held by reference, and bitmapPath and setPdfSetting write into those entry
 * objects, so the caller's entries change as well.
 */
class PdfPageDisplayExportAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    private var mImages: ArrayList<PdfPageDisplayExportEntry>
) :
    RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * Starts idle, so previews can be generated before any scroll state is set.
     */
    var SCROLL_STATE: Int = RecyclerView.SCROLL_STATE_IDLE

    class ViewHolder(viewBinding: ItemNewCompilePdfBinding) :
        BaseHolder<ItemNewCompilePdfBinding>(viewBinding)

    // Draws the page image centred on a white page of the chosen size and saves it as a JPEG preview.
    fun bitmapPath(mdTest: PdfPageDisplayExportEntry): Boolean {
        val newW: Int
        val newH: Int
        var newbmpPath = false
        try {
            // The preview page is always as wide as the screen, and only its height depends on the
            // settings.
            newW = ScreenUtils.getScreenWidth()
            val hwArr = BitmapEngine.getWidthHeight(mdTest.path)
            if (mdTest.pdfPageSizeType == StringUtils.getString(R.string.page_size_auto)) {
                // With automatic page size the height keeps the image's ratio, with index 0 as
                // width and index 1 as height. For example, a 1080 screen and a 2000x1500 image
                // give 1080*1500/2000 = 810, and integer division drops any remainder.
                newH = newW * hwArr[1] / hwArr[0]
            } else {
                // With automatic direction, an image wider than it is tall picks landscape, and a
                // square or tall image picks lengthways.
                if (mdTest.pdfDirectionType == PageSize.pageSizeAuto) {
                    if (hwArr[0] > hwArr[1]) {
                        newH = PageSize.getShowH(
                            mdTest.pdfPageSizeType,
                            PageSize.pageSizeLandscape,
                            newW
                        )
                    } else {
                        newH = PageSize.getShowH(
                            mdTest.pdfPageSizeType,
                            PageSize.pageSizeLengthways,
                            newW
                        )
                    }
                } else {
                    newH = PageSize.getShowH(
                        mdTest.pdfPageSizeType,
                        mdTest.pdfDirectionType,
                        newW
                    )
                }
            }
            val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            val bitmap: Bitmap?
            bitmap = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888)
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                // The white fill is the page background wherever the scaled image does not reach.
                canvas.drawColor(0xFFFFFFFF.toInt())
                val cropBitmap = BitmapEngine.zoomImgAutomatic(
                    ImageUtils.getBitmap(
                        mdTest.path
                    ), newW, newH
                )!!
                // The scaled image is centred on the page. For example, a 1080x810 image on a
                // 1080x1527 page is drawn at offsets 0 and 358.5.
                canvas.drawBitmap(
                    cropBitmap,
                    (newW - cropBitmap.width) / 2f,
                    (newH - cropBitmap.height) / 2f,
                    trackPaint
                )
                cropBitmap.recycle()
                val jpgName = FileUtils.getFileName(
                    mdTest.path
                )
                val mergePdfPathName = NameUtils.getMergePdfPathName(
                    jpgName
                )
                val status = ImageUtils.save(
                    bitmap,
                    mergePdfPathName,
                    Bitmap.CompressFormat.JPEG
                )
                // showPath, w and h are set only after a successful save, and setView later uses w
                // and h to size the row.
                if (status) {
                    mdTest.showPath = mergePdfPathName
                    mdTest.w = bitmap.width
                    mdTest.h = bitmap.height
                    newbmpPath = true
                    bitmap.recycle()
                }
            }
        } catch (e: NullPointerException) {
            // A NullPointerException, for example a null scaled bitmap hitting the !! check, makes
            // the method return false and leaves the entry's preview fields unchanged.
            e.printStackTrace()
        }
        return newbmpPath
    }

    private fun onBindingView(parent: ViewGroup): ItemNewCompilePdfBinding {
        return ItemNewCompilePdfBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
    }

    private fun setView(holder: ViewHolder, position: Int) {
        val ele = mImages[position]
        val isValidBitmap = ImageEngine2.isValidImageFile(ele.path)
        if (isValidBitmap) {
            // A preview is rebuilt when it is missing or is no longer a valid image file, for
            // example after setPdfSetting emptied showPath.
            if (ele.showPath.isNullOrEmpty() || !ImageEngine2.isValidImageFile(ele.showPath)) {
                // Rendering starts only while the list is idle. Otherwise the row stays as it is
                // until it is bound again.
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    mLifecycleCoroutineScope.launch(Dispatchers.Main) {
                        // bitmapPath writes w, h and showPath on the entry on the IO thread, and
                        // the main coroutine reads them only after withContext returns.
                        val isCreate = withContext(Dispatchers.IO) {
                            bitmapPath(ele)
                        }
                        // The row is left untouched if the activity has gone or the preview could
                        // not be made.
                        if (mActivity.isDestroyed || !isCreate) {
                            return@launch
                        }
                        val rlVg = holder.viewBinding.root
                        // The row takes the preview's exact pixel size and is centred horizontally
                        // in its parent.
                        val lpRlVg = rlVg.layoutParams as RelativeLayout.LayoutParams
                        lpRlVg.width = ele.w
                        lpRlVg.height = ele.h
                        lpRlVg.addRule(RelativeLayout.CENTER_HORIZONTAL)

                        holder.viewBinding.root.layoutParams = lpRlVg

                        GlideUtils.into(
                            mActivity,
                            ele.showPath,
                            R.drawable.ic_homedoc_placeholder, holder.viewBinding.img
                        )
                    }
                }

            } else {
                val rlVg = holder.viewBinding.root
                val lpRlVg = rlVg.layoutParams as RelativeLayout.LayoutParams
                lpRlVg.width = ele.w
                lpRlVg.height = ele.h
                lpRlVg.addRule(RelativeLayout.CENTER_HORIZONTAL)

                holder.viewBinding.root.layoutParams = lpRlVg


                if (!mActivity.isDestroyed) {
                    GlideUtils.into(
                        mActivity,
                        ele.showPath,
                        R.drawable.ic_homedoc_placeholder, holder.viewBinding.img
                    )
                }
            }
        } else {
            // A source file that is not a valid image gets a square slot as wide as the screen.
            val rlVg = holder.viewBinding.root
            val lpRlVg = rlVg.layoutParams as RelativeLayout.LayoutParams

            lpRlVg.width = ScreenUtils.getScreenWidth()
            lpRlVg.height = ScreenUtils.getScreenWidth()
            lpRlVg.addRule(RelativeLayout.CENTER_HORIZONTAL)

            holder.viewBinding.root.layoutParams = lpRlVg
            // The empty path makes Glide show only the placeholder drawable.
            GlideUtils.into(
                mActivity,
                "",
                R.drawable.ic_homedoc_placeholder, holder.viewBinding.img
            )
        }
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    /**
     * Replacing the list redraws every row, because the whole data set is reported as changed.
     */
    fun setList(list: ArrayList<PdfPageDisplayExportEntry>) {
        mImages = list
        notifyDataSetChanged()
    }

    /**
     * Every entry takes the new direction and size, and its showPath is cleared so each row fails
     * the preview check and rebuilds on its next bind.
     */
    fun setPdfSetting(d: PdfMerge) {
        mImages.forEach {
            it.pdfDirectionType = d.pdfDirectionType
            it.pdfPageSizeType = d.pdfPageSizeType
            it.showPath = ""
        }
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is kept out of RecyclerView's reuse pool, so a holder captured by setView's
        // coroutine is not rebound to another position while rendering runs.
        holder.setIsRecyclable(false)
        setView(holder as ViewHolder, position)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.setIsRecyclable(false)
        // Both branches end in setView, so a payload bind does the same work as a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder as ViewHolder, position)
        }
    }

    /**
     * The scroll callbacks do nothing, so SCROLL_STATE changes only when it is set from outside
     * the adapter.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }
}
