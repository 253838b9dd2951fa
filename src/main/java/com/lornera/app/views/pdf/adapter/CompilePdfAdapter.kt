/*
 * Shows each PDF page in a RecyclerView as a container sized to the page, holding the page's final
 * image with an optional watermark image on top. A full bind sizes the container, then loads the
 * final image through Glide. If that image is not yet valid and SCROLL_STATE is idle, it first
 * rebuilds the image on the IO dispatcher. setView then draws the watermark and caches its bitmap
 * on the bean. Binds that carry a payload run only setView. setWaterMaking and the two-argument
 * setList use this to refresh watermarks without reloading page images.
 */
package com.lornera.app.views.pdf.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.watermaking.bean.PdfWaterBean
import com.lornera.app.views.watermaking.utils.WaterMarkUtils
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.GlideUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils

class CompilePdfAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private var mDocument: OcrDocument,
    private val mLinearLayoutManager: LinearLayoutManager,
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    private var mImages: List<PdfWaterBean>
) : RVBaseAdapter<CompilePdfAdapter.DemoViewHolder>() {

    /**
     * Stores a copy of the list and gives every bean the same watermark, which may be null. The
     * full refresh is posted to the RecyclerView, so it runs after the caller returns. If
     * mRecyclerView is null, nothing is notified.
     */
    fun setList(list: List<PdfWaterBean>, waterMaking: WaterMark?){
        mImages = list.toList()
        for (bean in mImages){
            bean.waterMark = waterMaking
        }
        mRecyclerView?.post { notifyDataSetChanged() }
    }

    /**
     * Only the item at index is notified, and the list is passed as the payload. That payload is
     * non-empty, so the payload bind reruns setView for that item and leaves its page image alone.
     */
    fun setList(index: Int,list: List<PdfWaterBean>){
        mImages = list.toList()
        mRecyclerView?.post { notifyItemRangeChanged(index,1,mImages)  }
    }

    /**
     * Clearing waterBitmap makes setView rebuild each watermark instead of reusing the cached one.
     */
    fun setWaterMaking(waterMaking: WaterMark?) {
        for (bean in mImages) {
            bean.waterMark = waterMaking
            bean.waterBitmap = null
        }
        // Resets the flag so a following full bind may rebuild missing final images.
        SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE
        var firstItemPos = mLinearLayoutManager.findFirstVisibleItemPosition()
        var lastItemPos = mLinearLayoutManager.findLastVisibleItemPosition()
        // Widens the refreshed range by one item on each side, clamped to the list. For example,
        // with visible items 3..6 out of 10, items 2..7 are notified.
        if (firstItemPos > 0) {
            firstItemPos--
        }
        if (lastItemPos < mImages.size - 1) {
            lastItemPos++
        }
        // When first and last are equal, a single item is notified. For example, a one-item list
        // gives first 0 and last 0. The payload 0 routes each refresh to setView only.
        if (lastItemPos > firstItemPos) {
            val totalCount = lastItemPos - firstItemPos + 1
            for (i in 0 until totalCount) {
                val seq = firstItemPos + i
                notifyItemChanged(seq, 0)
            }
        } else {
            notifyItemChanged(firstItemPos, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        return DemoViewHolder(getLayout(mContext, R.layout.item_compile_pdf))
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        // Holders are never recycled, so each position gets its own views while its coroutines
        // run.
        holder.setIsRecyclable(false)
        // The cast requires root's layout params to be RelativeLayout params. Otherwise this
        // throws ClassCastException.
        val btLayoutParams: RelativeLayout.LayoutParams = holder.root.layoutParams as RelativeLayout.LayoutParams

        btLayoutParams.width = mImages[position].pageWidth
        btLayoutParams.height = mImages[position].pageHeight
        btLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        btLayoutParams.topMargin = AutoSizeUtils.dp2px(mContext, 10f)
        holder.root.layoutParams = btLayoutParams

        // Tags the image view with the page's thumbnail path.
        holder.img.tag = mImages[position].ocrPage.thumbPath
        // Image loading is skipped while the RecyclerView is detached. The watermark is still set
        // at the end.
        if (mRecyclerView.isAttachedToWindow) {
            if (FinalImageService.isFinalImageValid(mImages[position].ocrPage)) {
                if (mActivity.isDestroyed) {
                    return
                }
                GlideUtils.into(
                    mActivity,
                    mImages[position].ocrPage.finalImage?.path ?: "",
                    R.drawable.ic_homedoc_placeholder,
                    holder.img
                )
            } else {
                // Missing final images are rebuilt only while SCROLL_STATE is idle. This adapter
                // never changes the flag from its scroll callbacks.
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    mLifecycleCoroutineScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            // The rebuilt page is written back to the bean, so later binds find it
                            // valid and load it directly.
                            mImages[position].ocrPage = FinalImageService.run { mImages[position].ocrPage.getFinalImageOcrPageSaveDatabase() }
                        }
                        if (FinalImageService.isFinalImageValid(mImages[position].ocrPage)) {
                            if (mActivity.isDestroyed) {
                                return@launch
                            }
                            GlideUtils.into(
                                mActivity,
                                mImages[position].ocrPage.finalImage?.path ?: "",
                                R.drawable.ic_homedoc_placeholder,
                                holder.img
                            )
                        }
                    }
                }
            }
        }
        // Runs on every full bind, whether or not an image was loaded.
        setView(holder, position)
    }

    private fun setView(holder: DemoViewHolder, position: Int) {
        // A cached bitmap is reused as is. A non-empty watermark text builds a new bitmap.
        // Otherwise the overlay is hidden.
        if (mImages[position].waterBitmap != null) {
            holder.watermaking.visibility = View.VISIBLE
            holder.watermaking.setImageBitmap(mImages[position].waterBitmap)
        } else if (mImages[position].waterMark != null && !TextUtils.isEmpty(mImages[position].waterMark!!.text)) {
            holder.watermaking.visibility = View.VISIBLE
            // The block waits until the lifecycle is at least resumed.
            mLifecycleCoroutineScope.launchWhenResumed {
                var bitmapWidth = mImages[position].pageWidth
                var bitmapHeight = mImages[position].pageHeight
                // 计算图片的宽高
                if (mImages[position].waterMark!!.imageOnlyArea) {
                    if (mImages[position].waterMark!!.layoutStyle == LayoutStyle.PDF.name) {
                        // With imageOnlyArea and PDF layout style, one side of the page is
                        // stretched to match the image's aspect ratio. For example, a 600x800 page
                        // with a 3000x2000 image gives bitmapWidth 800*3000/2000 = 1200. A
                        // 2000x3000 image instead gives bitmapHeight 600*3000/2000 = 900.
                        if (mImages[position].width > mImages[position].height) {
                            bitmapWidth =
                                bitmapHeight * mImages[position].width / mImages[position].height
                        } else {
                            bitmapHeight =
                                bitmapWidth * mImages[position].height / mImages[position].width
                        }
                    }
                }
                // Tags the overlay view with the thumbnail path for the check after the IO work.
                holder.watermaking.tag = mImages[position].ocrPage.thumbPath
                val bitmap = withContext(Dispatchers.IO) {
                    // The watermark is checked again because it can be cleared while this
                    // coroutine waits.
                    if (mImages[position].waterMark != null) {
                        WaterMarkUtils.getWaterMarkBitmap(
                            bitmapWidth,
                            bitmapHeight,
                            mImages[position].waterMark!!
                        )
                    } else {
                        null
                    }
                }
                // The tag must still match, so a view rebound to another page does not receive
                // this bitmap.
                if (bitmap != null && holder.watermaking.tag == mImages[position].ocrPage.thumbPath) {
                    // 控件会被复用,所以做了一次判断
                    mImages[position].waterBitmap = bitmap
                    holder.watermaking.setImageBitmap(bitmap)
                }
            }
        } else {
            holder.watermaking.visibility = View.GONE
        }
    }

    class DemoViewHolder(  itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: ConstraintLayout = itemView.findViewById(R.id.root)
        val img: ImageView = itemView.findViewById(R.id.img)
        val watermaking: ImageView = itemView.findViewById(R.id.watermaking)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int, payloads: List<Any>) {
        // Calls without a payload get a full bind; calls with a payload only redraw the watermark.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    /**
     * Read only by the full bind. setWaterMaking sets it to idle, and other code may change it.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Both scroll callbacks are empty, so scrolling does not change SCROLL_STATE here.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}
}
