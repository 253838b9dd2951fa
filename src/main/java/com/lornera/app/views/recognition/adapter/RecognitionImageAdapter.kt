/*
 * Shows recognition pages as full-width images in a RecyclerView, each cell sized to its image's
 * aspect ratio. Binding loads a page's final image with Glide when it is valid. Otherwise, while
 * scrolling is idle, it generates the image on the IO dispatcher inside the lifecycle scope and
 * then loads it, unless the holder was rebound meanwhile. Cells with no image get a square
 * placeholder. Scroll state is recorded here and forwarded with scroll events to OnItemClick, and
 * the page-number label and click listener depend on two flags.
 */
package com.lornera.app.views.recognition.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.recognition.bean.RecognitionImage
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.GlideUtils
import com.taldetia.core.common.geometry.fitWithin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecognitionImageAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    var list: ArrayList<RecognitionImage>,
    show: Boolean, private val onItemClick: OnItemClick
) : RVBaseAdapter<RecognitionImageAdapter.DemoViewHolder>() {


    /**
     * getItemViewType returns this for every position, so all rows share one layout and holders
     * are recycled interchangeably.
     */
    private val TYPE_NORMAL = 1000

    private var mNumShow = true

    /**
     * Set by onScrollStateChanged. onBindViewHolder reads it to decide whether to start generating
     * a missing final image.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
        SCROLL_STATE = newState
        onItemClick.onScrollStateChanged(recyclerView, newState, scale)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
        onItemClick.onScrolled(recyclerView, dx, dy, scale)
    }

    /**
     * Stores a deep copy made by CloneUtils, so later changes to the caller's object do not reach
     * the adapter's entry. Only this row is rebound, with payload 0.
     */
    fun setIndex(position: Int, image: RecognitionImage) {
        this.list[position] = CloneUtils.deepClone(image, RecognitionImage::class.java)
        notifyItemChanged(position, 0)
    }

    /**
     * Screen width in pixels, read once at construction. Every cell uses it as its width.
     */
    private var contentWidth = ScreenUtils.getScreenWidth()

    private var mInitShow: Boolean = show
    /**
     * Height of an A4 page at contentWidth, scaled by the ratio of PageSize.A4Size y over x.
     */
    private var contentHeight = (contentWidth * PageSize.A4Size.y / PageSize.A4Size.x).toInt()


    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<RecognitionImage>) {
        // Copies into a new ArrayList, so later changes to the passed list do not alter the
        // adapter's list.
        this.list = ArrayList(list.toList())
        notifyDataSetChanged()
    }

    fun setShowNum(show: Boolean) {
        mNumShow = show
        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n", "RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        //Fixme 更新图片需要大量计算 可以根据需求 判断是否有更新了
        holder.pic.tag = list[position].ocrPage.thumbPath
        // Images load only while the RecyclerView is attached to a window. The thumbPath put in
        // pic's tag above is how the async branch detects that this holder was reused for another
        // page.
        if (mRecyclerView.isAttachedToWindow) {
            if (FinalImageService.isFinalImageValid(list[position].ocrPage)) {
                if (mActivity.isDestroyed) return
                val widthHeight = BitmapEngine.getWidthHeight(list[position].ocrPage.finalImage?.path!!)
                val params = holder.body.layoutParams as RelativeLayout.LayoutParams
                params.width = contentWidth
                // Height keeps the image's aspect ratio with integer division. For example, a 2000
                // by 3000 image at contentWidth 1080 gives 1080 * 3000 / 2000 = 1620.
                params.height = (contentWidth * widthHeight[1] / widthHeight[0])
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                holder.body.layoutParams = params


                // The decode size that Glide is asked for comes from fitWithin, applied to the
                // image size with a 5000 by 5000 bound.
                val finalSize = Size(widthHeight[0], widthHeight[1]).fitWithin(
                    5000,
                    5000
                )

                GlideUtils.into(
                    mActivity,
                    list[position].ocrPage.finalImage?.path ?: "",
                    R.drawable.ic_largerimg_placeholder,
                    finalSize.width,
                    finalSize.height,
                    holder.pic
                )


            } else {
                // Generating a missing final image is skipped while scrolling, so those cells show
                // a placeholder until they are bound again while idle.
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    // Captured before suspending, because the holder may be rebound to another
                    // position while generation runs.
                    val item = list[position]
                    val tag = holder.pic.tag
                    mLifecycle.launch(Dispatchers.Main) {
                        // Generation runs off the main thread. Its result replaces item.ocrPage
                        // even if the holder is later found to be reused.
                        withContext(Dispatchers.IO) {
                            //这里也有重复模块合入也很可能会有并发问题

                            item.ocrPage = with(FinalImageService) {
                                item.ocrPage.getFinalImageOcrPageSaveDatabase()
                            }
                        }

                        // A different tag means the holder now shows another page, so loading this
                        // image would put it in the wrong cell.
                        if (holder.pic.tag != tag) return@launch
                        if (FinalImageService.isFinalImageValid(item.ocrPage)) {
                            // Glide is not called once the activity is destroyed.
                            if (mActivity.isDestroyed) return@launch


                            val widthHeight =
                                BitmapEngine.getWidthHeight(item.ocrPage.finalImage?.path!!)
                            val params = holder.body.layoutParams as RelativeLayout.LayoutParams
                            params.width = contentWidth
                            params.height = (contentWidth * widthHeight[1] / widthHeight[0])
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            holder.body.layoutParams = params


                            val finalSize = Size(widthHeight[0], widthHeight[1]).fitWithin(
                                5000,
                                5000
                            )

                            GlideUtils.into(
                                mActivity,
                                item.ocrPage.finalImage?.path ?: "",
                                R.drawable.ic_largerimg_placeholder,
                                finalSize.width,
                                finalSize.height,
                                holder.pic
                            )

                        } else {
                            if (mActivity.isDestroyed) return@launch
                            // Generation did not produce a valid final image, so the cell keeps
                            // the square placeholder.
                            showSquarePlaceholder(holder)
                        }
                    }
                } else {
                    if (mActivity.isDestroyed) return
                    // While scrolling, nothing is generated and the cell waits for a later bind.
                    showSquarePlaceholder(holder)
                }
            }
        }
        if (mNumShow) {
            holder.picnum.visibility = View.VISIBLE
            // One-based position over the total, e.g. position 2 of 10 shows "3/10".
            holder.picnum.text = "${position + 1}/${list.size}"
        } else {
            holder.picnum.visibility = View.GONE
        }
        // The listener is attached only when show was true at construction, and it reports the
        // position captured at bind time.
        if (mInitShow) {
            holder.body.setOnClickListener {
                onItemClick.itemClick(position)
            }
        }

    }


    /**
     * Sizes the cell to a contentWidth square and loads the placeholder into it.
     */
    private fun showSquarePlaceholder(holder: DemoViewHolder) {
        val params = holder.body.layoutParams as RelativeLayout.LayoutParams
        params.width = contentWidth
        params.height = contentWidth
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        holder.body.layoutParams = params
        // An empty path makes Glide show only the placeholder drawable.
        GlideUtils.into(mActivity, "", R.drawable.ic_largerimg_placeholder, holder.pic)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        // The base class's getLayout returns the item's View, built from item_recognitionimage.
        val layoutId = getLayout(mContext, R.layout.item_recognitionimage)
        return DemoViewHolder(layoutId)
    }


    /**
     * Holds the cell container that gets resized, the image view whose tag guards async loads, and
     * the page-number label.
     */
    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var body: RelativeLayout = itemView.findViewById(R.id.body)
        var pic: ImageView = itemView.findViewById(R.id.pic)
        var picnum: TextView = itemView.findViewById(R.id.picnum)


    }

    /**
     * Receives item clicks and the scroll events forwarded by the adapter. Here scale is nullable,
     * while the adapter always passes a non-null value.
     */
    interface OnItemClick {
        fun itemClick(position: Int)
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float?)
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float?)
    }


}
