/*
 * Shows one image per RecognitionImage page in a RecyclerView, sized to the display width.
 * onBindViewHolder loads a page's final image through Glide when FinalImageService reports it
 * valid. Otherwise it launches a coroutine on the supplied lifecycle scope that rebuilds the page
 * on the IO dispatcher and loads the result back on Main. At bind time the thumbnail path is
 * stored in the image view's tag, so a late coroutine result can tell whether the holder has since
 * been reused for another row. setList and setShowNum change state and redraw every row.
 */
package com.lornera.app.views.cardfolder.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.recognition.bean.RecognitionImage
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.GlideUtils
import com.lornera.lib_database.type.OcrSubType
import com.galvarix.widget.RoundImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardDetailAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private var list: List<RecognitionImage>,
    show: Boolean,
    isDb: Boolean,
    private var subType: String,
    private val onItemClick: OnItemClick
) : RVBaseAdapter<CardDetailAdapter.DemoViewHolder>() {

    /**
     * Display width in pixels, used as the target width for every image Glide loads.
     */
    private var contentWidth = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width
    private var contentHeight: Int

    private val TYPE_NORMAL = 1000
    private var mInitShow = false
    private var rlp: RelativeLayout.LayoutParams? = null
    private var mInitFromDB = true
    private var mNumShow = true
    private var cardType:Int = 4006

    init {
        mInitFromDB = isDb
        mInitShow = show
        // Keeps the A4Size aspect ratio: contentWidth times y over x, truncated to Int.
        contentHeight= (contentWidth * PageSize.A4Size.y / PageSize.A4Size.x).toInt()
        subType?.let {
            // valueOf throws IllegalArgumentException when subType names no OcrSubType constant,
            // so an unknown subType fails at construction.
            cardType = OcrSubType.fromOcrSubType(OcrSubType.valueOf(it))
        }
    }

    /**
     * Corner radius grows linearly with width; for example, w = 1000 gives 1000 * 3.18 / 85.6 ≈
     * 37.15.
     */
    private fun getRadius(w: Int): Float {
        return w * 3.18f / 85.6f
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Every row has the same view type, so any recycled holder can serve any position.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    /**
     * Looks up the image and container views once per holder, not on every bind.
     */
    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pic: RoundImageView = itemView.findViewById(R.id.pic)
        var body: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.body)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<RecognitionImage>) {
        // The list is replaced as a whole with no diffing, so every visible row rebinds.
        this.list = list
        notifyDataSetChanged()
    }

    interface OnItemClick {
        fun itemClick(p: Int)
    }

    fun setShowNum(b: Boolean) {
        mNumShow = b
        notifyDataSetChanged()

    }

    @SuppressLint("SetTextI18n", "RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        var page = list[position].ocrPage
        if (page.thumbPath.isNullOrEmpty()) {
            GlideUtils.into(
                mActivity,
                "",
                R.drawable.ic_card_detail_placeholder,
                holder.pic
            )
        } else {
            // Records which page this holder is bound to, so the async branch can detect reuse.
            holder.pic.tag = list[position].ocrPage.thumbPath
            if (!mActivity.isDestroyed) {
                if (FinalImageService.isFinalImageValid(page)) {
                    // Width and height are read from the bitmap file; a zero width becomes 1 so
                    // the height division below cannot divide by zero.
                    var widthHeight = BitmapEngine.getWidthHeight(list[position].ocrPage.finalImage?.path!!)
                    if (widthHeight[0] == 0) {
                        widthHeight[0] = 1
                    }
                    // Only these three subtypes get rounded corners, with the radius based on the
                    // screen width minus 30dp.
                    if (subType == OcrSubType.singleCard.name || subType == OcrSubType.bankCard.name || subType == OcrSubType.idCard.name) {
                        holder.pic.setCircleBorder(getRadius(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)), 0f, 0, false)
                    }
                    // The height keeps the bitmap's ratio; for example, width 1080 and a 2000x1200
                    // bitmap give 1080 * 1200 / 2000 = 648.
                    GlideUtils.into(
                        mActivity,
                        list[position].ocrPage.finalImage?.path ?: "",
                        R.drawable.ic_card_detail_placeholder,
                        contentWidth,
                        contentWidth * widthHeight[1] / widthHeight[0],
                        holder.pic
                    )
                } else {
                    // 最终图片不可用时，异步重新获取页面
                    val boundPath = page.thumbPath
                    // Runs on Main so that the view updates after withContext happen on the UI
                    // thread.
                    mLifecycle.launch(Dispatchers.Main) {
                        // 在后台线程获取页面，并替换当前页面
                        page = withContext(Dispatchers.IO) {
                            with(FinalImageService) { page.getFinalImageOcrPageSaveDatabase() }
                        }
                        if (FinalImageService.isFinalImageValid(page)) {
                            // Checks are made after the suspension, because the activity may have
                            // been destroyed or the holder rebound to another page in the
                            // meantime.
                            if (mActivity.isDestroyed) return@launch
                            // A tag that no longer matches means the holder now shows a different
                            // page, so this result is dropped.
                            if (holder.pic.tag != boundPath) return@launch
                            var widthHeight = BitmapEngine.getWidthHeight(page.finalImage?.path!!)
                            if (widthHeight[0] == 0) {
                                widthHeight[0] = 1
                            }
                            if (subType == OcrSubType.singleCard.name || subType == OcrSubType.bankCard.name || subType == OcrSubType.idCard.name) {
                                holder.pic.setCircleBorder(getRadius(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)), 0f, 0, false)
                            }
                            GlideUtils.into(
                                mActivity,
                                page.finalImage?.path ?: "",
                                R.drawable.ic_card_detail_placeholder,
                                contentWidth,
                                contentWidth * widthHeight[1] / widthHeight[0],
                                holder.pic
                            )
                        } else {
                            // Even after the rebuild the final image is invalid, so only the
                            // placeholder is shown.
                            GlideUtils.into(
                                mActivity,
                                "",
                                R.drawable.ic_card_detail_placeholder,
                                holder.pic
                            )
                        }
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        // Inflates the item layout through the base adapter's getLayout; there is only one layout,
        // as with the single view type.
        val rootView: View = getLayout(mContext, R.layout.item_card_detail_image)
        return DemoViewHolder(rootView)
    }


}
