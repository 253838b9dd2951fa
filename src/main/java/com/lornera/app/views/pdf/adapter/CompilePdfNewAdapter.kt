/*
 * Shows each CompilePdfEntry as a page image in a RecyclerView, sized to the entry's w and h. On
 * bind, an entry with a readable thumbnail and a readable generated file is loaded through Glide
 * at once. If the generated file is missing, CompilePdfImageService builds it on the IO
 * dispatcher, but only while SCROLL_STATE is idle. An unreadable thumbnail gets a square,
 * screen-width placeholder instead. The seal, watermark and PDF-setting setters write into every
 * entry and blank its path, so the next bind rebuilds the page, and then refresh the whole list.
 */
package com.lornera.app.views.pdf.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.imageprocess.ImageEngine2
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemNewCompilePdfBinding
import com.lornera.app.views.pdf.bean.CompilePdfEntry
import com.lornera.app.views.pdf.service.CompilePdfImageService
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.taldetia.core.common.geometry.fitWithin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every bind reads mImages. setList swaps in a new ArrayList, while the other setters change the
 * existing entries in place.
 */
class CompilePdfNewAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycleCoroutineScope: LifecycleCoroutineScope,
    var mImages: ArrayList<CompilePdfEntry>,
) :
    RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * Starts idle, so pages are generated until a caller sets this; the scroll callbacks below
     * never update it.
     */
    var SCROLL_STATE: Int = RecyclerView.SCROLL_STATE_IDLE;

    private fun onBindingView(viewGroup: ViewGroup): ItemNewCompilePdfBinding {
        return ItemNewCompilePdfBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }


    /**
     * Has three outcomes: show an existing page file, generate a missing one, or show a
     * placeholder when the thumbnail itself is not a valid image.
     */
    private fun setView(holder: ViewHolder, index: Int) {
        val entry = mImages[index]

        if (ImageEngine2.isValidImageFile(entry.page.thumbPath)) {
            // The path is null or empty for new entries and after any setter blanks it, so those
            // entries fall through to generation.
            if (!entry.path.isNullOrEmpty() && ImageEngine2.isValidImageFile(entry.path!!)) {
                (holder.viewBinding.root.getLayoutParams() as RelativeLayout.LayoutParams)
                    .apply {
                        this.width = entry.w
                        this.height = entry.h
                        this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }.also {
                        holder.viewBinding.root.setLayoutParams(it)
                    }

                // The item is already resized here, so a destroyed activity only skips the image
                // load.
                if (mActivity.isDestroyed) return

                // Glide gets the fitWithin result against a 5000 by 5000 bound, not the raw w and
                // h.
                val size = Size(entry.w, entry.h).fitWithin(5000, 5000)
                GlideUtils.into(
                    mActivity, entry.path,
                    R.drawable.ic_homedoc_placeholder,
                    size.width,
                    size.height,
                    holder.viewBinding.img
                )
                return
            }

            // Only build missing page images while the list is idle
            if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                // The Boolean result of bitmapPath, run on IO with this index and the list size,
                // decides whether the UI is updated.
                mLifecycleCoroutineScope.launch(Dispatchers.Main) {
                    val createResult = withContext(Dispatchers.IO) {
                        CompilePdfImageService.run { entry.bitmapPath(index, mImages.size, true, false) }
                    }

                    // On failure the item keeps its earlier layout size and image.
                    if (mActivity.isDestroyed || !createResult) return@launch

                    (holder.viewBinding.root.getLayoutParams() as RelativeLayout.LayoutParams)
                        .apply {
                            this.width = entry.w
                            this.height = entry.h
                            this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        }.also {
                            holder.viewBinding.root.setLayoutParams(it)
                        }

                    val size = Size(entry.w, entry.h).fitWithin(5000, 5000)

                    // Loads entry.path as it stands after bitmapPath has run.
                    GlideUtils.into(mActivity, entry.path, R.drawable.ic_homedoc_placeholder,
                        size.width,
                        size.height, holder.viewBinding.img)
                }
            }
        } else {
            (holder.viewBinding.root.getLayoutParams() as RelativeLayout.LayoutParams)
                .apply {
                    // Width and height are both the screen width, so the placeholder is square.
                    this.width = ScreenUtils.getScreenWidth()
                    this.height = ScreenUtils.getScreenWidth()
                    this.addRule(RelativeLayout.CENTER_HORIZONTAL)
                }.also {
                    holder.viewBinding.root.setLayoutParams(it)
                }
            GlideUtils.into(mActivity, "", R.drawable.ic_homedoc_placeholder, holder.viewBinding.img)
        }

    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are marked non-recyclable only on this full bind. Payload binds go straight to
        // setView.
        holder.setIsRecyclable(false)
        setView(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    /**
     * Passing null removes the seal from every page. Each page is then regenerated on its next
     * idle bind.
     */
    fun setCrossPageSeal(crossPageSealPack: CrossPageSealPack?) {
        mImages.forEach {
            it.crossPageSealPack = crossPageSealPack
            it.path = ""
        }
        notifyDataSetChanged()
    }

    fun setIndex(position: Int, entry: CompilePdfEntry) {
        // The deep clone stops later changes to the caller's entry from reaching the list. The
        // payload 0 makes the rebind skip the full-bind path.
        mImages[position] = CloneUtils.deepClone(entry, CompilePdfEntry::class.java)
        notifyItemChanged(position, 0)
    }

    fun setList(list: List<CompilePdfEntry>, waterMaking: WaterMark?) {
        // Only the list is copied. The entries are the caller's objects, so the waterMaking and
        // path writes below also change them.
        mImages = ArrayList(list.toMutableList())

        mImages.forEach {
            it.waterMaking = waterMaking
            it.path = ""
        }
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // For example, setIndex passes payload 0, so that rebind goes to setView without
        // setIsRecyclable(false).
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder as ViewHolder, position)
        }
    }

    /**
     * Only the direction and page-size types are copied from the document. Blanking the paths
     * forces every page to be regenerated with them.
     */
    fun setPdfSetting(document: OcrDocument) {
        mImages.forEach {
            it.pdfDirectionType = document.pdfDirectionType
            it.pdfPageSizeType = document.pdfPageSizeType
            it.path = ""
        }
        notifyDataSetChanged()
    }

    /**
     * Same per-entry update as setList, but it keeps the current list object.
     */
    fun setWaterMaking(waterMaking: WaterMark?) {
        mImages.forEach {
            it.waterMaking = waterMaking
            it.path = ""
        }
        notifyDataSetChanged()
    }


    class ViewHolder(viewBinding: ItemNewCompilePdfBinding) :
        BaseHolder<ItemNewCompilePdfBinding>(viewBinding)
}
