/*
 * Shows the pages of a PDF being composed as a scrolling list, with a VIP banner laid over each
 * page. Binding goes through setView, which picks one of three paths: a screen-wide square
 * placeholder when the page has no valid thumbnail, a background render through
 * CompilePdfImageService when the rendered path is missing or invalid, or a direct load when a
 * valid rendered image already exists. The setters change per-page settings such as the watermark,
 * seal, direction and size, and set each path to "" so the next bind renders the page again. Taps
 * on the delete area of either banner call IPdfVipWaterDisplayAdapter.check().
 */
package com.lornera.app.views.pdf.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemPdfVipWaterDisplayBinding
import com.lornera.app.views.pdf.bean.CompilePdfEntry
import com.lornera.app.views.pdf.service.CompilePdfImageService
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.taldetia.core.common.geometry.fitWithin
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * mImages is the list of pages, one row per entry. mShowVip controls whether a banner is shown and
 * is also passed to the render call. The lifecycle scope owns the coroutines that render pages.
 */
class PdfVipWaterDisplayAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    var mShowVip: Boolean,
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    var mImages: ArrayList<CompilePdfEntry>,
    private val mIPdfVipWaterDisplayAdapter: IPdfVipWaterDisplayAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * Starts idle, so pages render until this field is set to another state.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    private fun onBindingView(viewGroup: ViewGroup): ItemPdfVipWaterDisplayBinding {
        return ItemPdfVipWaterDisplayBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With recycling turned off, this holder is not reused for another position while a
        // coroutine launched in setView may still be writing to it.
        holder.setIsRecyclable(false)
        val viewHolder = holder as ViewHolder
        setView(viewHolder, position)
    }

    /**
     * A bind that carries a payload, such as the 0 sent by setIndex, goes straight to setView and
     * skips the setIsRecyclable(false) call.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder as ViewHolder, position)
        }
    }

    override fun getItemCount(): Int = mImages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(onBindingView(parent))

    class ViewHolder(viewBinding: ItemPdfVipWaterDisplayBinding) : BaseHolder<ItemPdfVipWaterDisplayBinding>(viewBinding)

    private fun setView(holder: ViewHolder, position: Int) {
        // This entry object is captured here, and the coroutine below keeps using it even if
        // setIndex later replaces mImages[position] with a clone.
        val pdfPage: CompilePdfEntry = mImages.get(position)

        // The thumbnail check decides between the placeholder and a real page. The rendered path
        // is only checked afterwards.
        val isEmpty = !ImageEngine2.isValidImageFile(pdfPage.page.thumbPath)

        if (isEmpty) {
            // No thumbnail yet: show a square placeholder as wide as the screen
            val rootParams: RelativeLayout.LayoutParams = (holder.viewBinding.root.layoutParams) as RelativeLayout.LayoutParams
            // For example, with a 1080 px screen the placeholder becomes 1080×1080, and the banner
            // below becomes 1080 px wide and 48 dp tall.
            rootParams.width = ScreenUtils.getScreenWidth()
            rootParams.height = ScreenUtils.getScreenWidth()
            rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.viewBinding.root.layoutParams = rootParams

            GlideUtils.into(mActivity, "", R.drawable.ic_homedoc_placeholder, holder.viewBinding.img)

            val vipParams = (holder.viewBinding.vipLy.layoutParams) as RelativeLayout.LayoutParams
            vipParams.width = ScreenUtils.getScreenWidth()
            vipParams.height = AutoSizeUtils.dp2px(mContext, 48f)
            vipParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.viewBinding.vipLy.layoutParams = vipParams
        } else {
            val entry: CompilePdfEntry = mImages.get(position)
            val path = entry.path
            // The setters set path to "", which makes this test true, so the page is rendered
            // again on its next bind.
            if (path.isNullOrEmpty() || !ImageEngine2.isValidImageFile(path)) {
                // Render the page image off the main thread, then show it
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    mLifecycleCoroutineScope.launch(Dispatchers.Main) {
                        var isCreate = false
                        withContext(Dispatchers.IO) {
                            // The render runs on the IO dispatcher, and its Boolean result decides
                            // whether the view is updated. After it returns, the code reads
                            // pdfPage.w, h and path to size and load the image.
                            isCreate = CompilePdfImageService.run { pdfPage.bitmapPath(position, mImages.size, true, mShowVip) }
                        }
                        // Returns when the activity is destroyed or bitmapPath reported false.
                        if (mActivity.isDestroyed || !isCreate) {
                            // This skips all layout changes, so a failed render leaves the holder
                            // as it was.
                            return@launch
                        }

                        val rootParams = (holder.viewBinding.root.layoutParams) as RelativeLayout.LayoutParams
                        // The root takes the page's full w×h, while the decode size passed to
                        // Glide is bounded separately below.
                        rootParams.width = pdfPage.w
                        rootParams.height = pdfPage.h
                        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        holder.viewBinding.root.layoutParams = rootParams

                        var size = Size(pdfPage.w, pdfPage.h)
                        // The requested decode size is fitted within 5000×5000 before it reaches
                        // Glide. The view size stays unbounded.
                        size = size.fitWithin(5000, 5000)

                        GlideUtils.into(mActivity, pdfPage.path, R.drawable.ic_homedoc_placeholder,
                            size.width, size.height, holder.viewBinding.img)

                        val vipParams = (holder.viewBinding.vipLy.layoutParams) as RelativeLayout.LayoutParams
                        vipParams.width = pdfPage.w
                        vipParams.height = AutoSizeUtils.dp2px(mContext, 48f)
                        vipParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        holder.viewBinding.vipLy.layoutParams = vipParams
                    }
                }
            } else {
                val rootParams = (holder.viewBinding.root.layoutParams) as RelativeLayout.LayoutParams
                rootParams.width = pdfPage.w
                rootParams.height = pdfPage.h
                rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                holder.viewBinding.root.layoutParams = rootParams

                // This check comes after the root has already been resized, so only the image load
                // and the banner sizing are skipped when the activity is gone.
                if (mActivity.isDestroyed) {
                    return
                }

                var size = Size(pdfPage.w, pdfPage.h)
                size = size.fitWithin(5000, 5000)

                GlideUtils.into(mActivity, pdfPage.path, R.drawable.ic_homedoc_placeholder,
                    size.width, size.height, holder.viewBinding.img)

                val vipParams = (holder.viewBinding.vipLy.layoutParams) as RelativeLayout.LayoutParams
                vipParams.width = pdfPage.w
                vipParams.height = AutoSizeUtils.dp2px(mContext, 48f)
                vipParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                holder.viewBinding.vipLy.layoutParams = vipParams

            }

        }

        // When BuildInfo.l() is true, the oversea banner is used and vipLy is hidden. Otherwise
        // vipLy is used. In both cases the banner is visible only while mShowVip is true.
        val l = BuildInfo.l()
        if (l) {
            holder.viewBinding.vipOverseaLy.visibility = if (!mShowVip) View.GONE else View.VISIBLE
            holder.viewBinding.vipLy.visibility = View.GONE
            holder.viewBinding.deleteOverseaLy.setOnClickListener { mIPdfVipWaterDisplayAdapter.check() }
        } else {
            holder.viewBinding.vipOverseaLy.visibility = View.GONE
            holder.viewBinding.vipLy.visibility = if (!mShowVip) View.GONE else View.VISIBLE
            holder.viewBinding.deleteLy.setOnClickListener { mIPdfVipWaterDisplayAdapter.check() }
        }

    }

    /**
     * 缩放和上下的偏移
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}

    /**
     * 滑动的状态
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    /**
     * A null pack is stored as is. Clearing every path forces each page to be rendered again with
     * the new seal.
     */
    fun setCrossPageSeal(crossPageSealPack: CrossPageSealPack?) {
        for (pdfPage in mImages) {
            pdfPage.crossPageSealPack = crossPageSealPack
            pdfPage.path = ""
        }
        notifyDataSetChanged()
    }

    fun setIndex(position: Int, entry: CompilePdfEntry) {
        // Stores a deep clone, so later changes to the caller's entry do not reach the adapter.
        // The payload 0 routes the bind through the payload overload.
        mImages[position] = CloneUtils.deepClone(entry, CompilePdfEntry::class.java)
        notifyItemChanged(position, 0)
    }

    fun setList(list: List<CompilePdfEntry>, waterMaking: WaterMark?) {
        // The list is copied, but the entries are the same objects, so setting waterMaking and
        // path here also changes the caller's entries.
        mImages = ArrayList(list)
        for (pdfPage in mImages) {
            pdfPage.waterMaking = waterMaking
            pdfPage.path = ""
        }
        notifyDataSetChanged()
    }

    /**
     * Copies only the direction and page-size types from the document onto every page, then clears
     * the paths so pages render again with the new layout.
     */
    fun setPdfSetting(d: OcrDocument) {
        for (pdfPage in mImages) {
            pdfPage.pdfDirectionType = d.pdfDirectionType
            pdfPage.pdfPageSizeType = d.pdfPageSizeType
            pdfPage.path = ""
        }
        notifyDataSetChanged()
    }

    /**
     * Only visibility and the value passed to later renders change. Paths are not cleared, so
     * pages already rendered are not rendered again.
     */
    fun setShow(show: Boolean) {
        mShowVip = show
        notifyDataSetChanged()
    }

    fun setWaterMaking(waterMaking: WaterMark?) {
        for (pdfPage in mImages) {
            pdfPage.waterMaking = waterMaking
            pdfPage.path = ""
        }
        notifyDataSetChanged()
    }

    /**
     * The callback the adapter uses when the delete area of a page's banner is tapped.
     */
    interface IPdfVipWaterDisplayAdapter {
        fun check()
    }
}
