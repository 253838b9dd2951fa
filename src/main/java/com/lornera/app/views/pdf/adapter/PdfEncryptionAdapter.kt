/*
 * Shows a mixed list of PdfEncryptionEntry items as folder rows and document rows in a
 * RecyclerView. getItemViewType picks the row kind from isDir, onCreateViewHolder inflates the
 * matching binding, and both onBindViewHolder overloads send the holder to setTop for folders or
 * setTool for documents. A tap on either row kind passes the bound entry to
 * IPdfEncryptionAdapter.onCheck. The list and dirCount are shared state that setList replaces
 * together before a full redraw, and document thumbnails may be fetched in the background on the
 * supplied lifecycle scope.
 */
package com.lornera.app.views.pdf.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemDocumentVer1Binding
import com.lornera.app.databinding.ItemDocumentVer2Binding
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.TagUtils
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.pdf.bean.PdfEncryptionEntry
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mLifecycle launches the background thumbnail fetches, and dirCount decides which folder row
 * draws the dotted separator: the row at index dirCount - 1.
 */
class PdfEncryptionAdapter(private val mContext: Context,
                           val mActivity: Activity,
                           private val mLifecycle:LifecycleCoroutineScope,
                          private var array: List<PdfEncryptionEntry>, private var dirCount: Int, private val iPdfEncryptionAdapter: IPdfEncryptionAdapter) :
    RVBaseAdapter<RecyclerView.ViewHolder>(){
    /**
     * These view type codes are only compared with TYPE_Dir in onCreateViewHolder, so any other
     * code gets a document row.
     */
    private val TYPE_Dir = 1000
    private val TYPE_Doc = 1002

    @SuppressLint("SetTextI18n")
    private fun setTool(holder: ViewHolderDoc, position: Int) {
        val it = array[position]
        // The thumbnail is loaded only while the RecyclerView is attached to a window. When it is
        // detached, the icon keeps its inflated image, but the text fields below are still filled.
        if (mRecyclerView.isAttachedToWindow) {
            if(it.page != null) {
                // When the page already has a valid final image, it loads straight away. Otherwise
                // the final image is produced off the main thread and checked again.
                if (FinalImageService.isFinalImageValid(it.page!!)) {
                    if(mActivity.isDestroyed){
                        return
                    }
                    GlideUtils.into(mActivity,it.page!!.finalImage?.path?:"", R.drawable.ic_homedoc_placeholder, 200, 200, holder.viewBinding.icon)
                } else {
                    // 异步调用 getPageWithFinalImage
                    mLifecycle.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            it.page = FinalImageService.run { it.page!!.getFinalImageOcrPageSaveDatabase() }
                        }
                        // The activity is checked again after the IO step, because it may have
                        // been destroyed while the lookup ran.
                        if(mActivity.isDestroyed){
                            return@launch
                        }
                        if (FinalImageService.isFinalImageValid(it.page!!)) {
                            GlideUtils.into(mActivity, it.page!!.finalImage?.path?:"", R.drawable.ic_homedoc_placeholder, 200, 200, holder.viewBinding.icon)
                        } else {
                            // With no valid final image, the row falls back to the entry's network
                            // thumbnail, or to an empty path when that is null.
                            GlideUtils.into(mActivity, it.thumbNetImage?:"", R.drawable.ic_homedoc_placeholder, 200, 200, holder.viewBinding.icon)
                        }
                    }

                }
            }

        }
        holder.viewBinding.title.text = it.name.toString()
        holder.viewBinding.time.text = "" + TimeUtils.formatToSecond(it.time)

        val docType: String? = it.docType
        // The tag is shown only when docType is non-empty. TagUtils returns a pair whose first
        // colour is used for the text and whose second is used for the stroke.
        if (docType != null && !TextUtils.isEmpty(docType)) {
            holder.viewBinding.tagview.visibility = View.VISIBLE
            val colorPair = TagUtils.getColorsByName(docType, it.subType)
            holder.viewBinding.tagview.setTagTextView_Color(mContext.resources.getColor(colorPair.first))
            holder.viewBinding.tagview.setTagTextView_StorkeColor(mContext.resources.getColor(colorPair.second))
            holder.viewBinding.tagview.text = TagUtils.getTagNameByName(docType, it.subType)
            holder.viewBinding.tagview.refresh()
        } else {
            holder.viewBinding.tagview.visibility = View.GONE
        }

        holder.viewBinding.pagenumber.text = it.count.toString()
        val cb = holder.viewBinding.cb
        cb.setVisibleOrInvisible(false)

        // The listener captures the entry object bound here, so a tap reports that entry and not a
        // position looked up later.
        holder.viewBinding.body.setOnClickListener { _ ->
                iPdfEncryptionAdapter.onCheck(it)
        }


    }

    @SuppressLint("SetTextI18n")
    private fun setTop(holderDir: RecyclerView.ViewHolder, position: Int) {
        val it = array[position]
        val holder = (holderDir as ViewHolderDir)

        // An entry with id -1999 is drawn as the device file manager row. It shows a detail text
        // instead of a page count.
        if(it.id == -1999L){
            holder.viewBinding.icon.setImageResource(R.drawable.icon_device_file_manager)
            holder.viewBinding.pagenumberLy.visibility = View.GONE
            holder.viewBinding.detailLy.visibility = View.VISIBLE
            holder.viewBinding.detail.text = StringUtils.getString(R.string.pdf_encryption_dir_detail).toString()
        }else{
            holder.viewBinding.icon.setImageResource(R.drawable.folder_bg)
            holder.viewBinding.pagenumberLy.visibility = View.VISIBLE
            holder.viewBinding.detailLy.visibility = View.GONE
            holder.viewBinding.pagenumber.text = it.count.toString()
        }
        if (position == dirCount - 1) {
            holder.viewBinding.dottedline.visibility = View.VISIBLE
        } else {
            holder.viewBinding.dottedline.visibility = View.GONE
        }
        holder.viewBinding.title.text = it.name.toString()
        holder.viewBinding.right.visibility = View.VISIBLE
        holder.viewBinding.folderSetting.visibility = View.INVISIBLE

        holder.viewBinding.body.setOnClickListener { _ ->
            iPdfEncryptionAdapter.onCheck(it)
        }
    }

    override fun getItemCount(): Int {
        return array.size
    }

    override fun getItemViewType(position: Int): Int {

        return if (array[position].isDir) TYPE_Dir else TYPE_Doc
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Holders are not reused, so the holder captured by the asynchronous thumbnail load in
        // setTool is never rebound to another entry while the load is still running.
        holder.setIsRecyclable(false) //不复用
        if (holder is ViewHolderDir) {

            setTop(holder, position)

        } else if (holder is ViewHolderDoc) {
            setTool(holder, position)
        }
    }

    /**
     * Both inflaters pass attachToParent = false, because RecyclerView attaches item views itself.
     */
    fun onBindingView(viewGroup: ViewGroup): ItemDocumentVer1Binding {
        return ItemDocumentVer1Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    fun onBindingView1(viewGroup: ViewGroup): ItemDocumentVer2Binding {
        return ItemDocumentVer2Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    /**
     * For example, an entry with isDir = true gets type 1000 and an ItemDocumentVer1Binding
     * holder, while every other entry gets ItemDocumentVer2Binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_Dir) {
            ViewHolderDir(onBindingView(parent))
        } else {
            ViewHolderDoc(onBindingView1(parent))
        }
    }

    /**
     * These scroll callbacks required by RVBaseAdapter do nothing in this adapter.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}

    /**
     * The holders only wrap the inflated bindings. Their classes are what onBindViewHolder checks
     * to choose setTop or setTool.
     */
    class ViewHolderDir(viewBinding: ItemDocumentVer1Binding) :
        BaseHolder<ItemDocumentVer1Binding>(viewBinding)
    class ViewHolderDoc(viewBinding: ItemDocumentVer2Binding) :
        BaseHolder<ItemDocumentVer2Binding>(viewBinding)


    /**
     * Called when a folder row or a document row is tapped, with the entry shown in that row.
     */
    interface IPdfEncryptionAdapter{
        fun onCheck(s: PdfEncryptionEntry)
    }


    /**
     * The list and dirCount are swapped together so that the dotted-line index matches the new
     * list. notifyDataSetChanged then rebinds every visible row.
     */
    fun setList(array: List<PdfEncryptionEntry>,
                dirCount: Int) {
        this.array = array;
        this.dirCount = dirCount;
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload is not inspected and still triggers a full rebind through setTop
        // or setTool. Only the empty-payload path goes through the main overload, which also marks
        // the holder non-recyclable.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position)
        } else {
            if (holder is ViewHolderDir) {
                setTop(holder, position)
            } else if (holder is ViewHolderDoc) {
                setTool(holder, position)
            }
        }
    }
}
