/*
 * A RecyclerView adapter that shows a mixed list of folder rows and document rows for choosing
 * which documents to move. Entries with isDir use the Ver1 layout through ViewHolderDir, and all
 * others use the Ver2 layout through ViewHolderDoc. Tapping a document row toggles its id in
 * mSelectedIndex, reports the entry to the callback and requests a payload rebind, which redraws
 * only the checkbox. Tapping a folder row only forwards the entry. Callers replace the data with
 * setList and change the selection in bulk with the clear and select methods, and each of these
 * ends with a full refresh.
 */
package com.lornera.app.views.document.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.databinding.ItemDocumentVer1Binding
import com.lornera.app.databinding.ItemDocumentVer2Binding
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.TagUtils
import com.lornera.app.views.document.bean.SelectionMoveEntry
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentSelectionMoveAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private var array: MutableList<SelectionMoveEntry>,
    private var dirCount: Int,
    private val iDocumentSelectionMoveAdapter: IDocumentSelectionMoveAdapter
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * Selection is kept as entry ids, not positions, so it is independent of row order, and
     * setList leaves it unchanged.
     */
    private var mSelectedIndex = HashSet<Long>()
    private val TYPE_Dir = 1000
    private val TYPE_Doc = 1002

    @SuppressLint("SetTextI18n")
    private fun setTool(holder: ViewHolderDoc, position: Int) {
        val entry = array[position]
        // The thumbnail is only requested while mRecyclerView is attached and the entry has a
        // page; otherwise the icon keeps whatever it already shows.
        if (mRecyclerView.isAttachedToWindow && null != array[position].page) {
            if (FinalImageService.isFinalImageValid(entry.page!!)) {
                // Glide is not started for a destroyed activity, so the bind returns early and
                // leaves the text fields unset.
                if (mActivity.isDestroyed) {
                    return
                }
                GlideUtils.into(mActivity,array[position].page!!.finalImage?.path ?: "",
                    R.drawable.ic_homedoc_placeholder,
                    200,
                    200,
                    holder.viewBinding.icon)
            } else{
                // Load the final image off the main thread, then show it or fall back to the network thumbnail
                mLifecycle.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO){
                        // Runs on the IO dispatcher and stores the returned page back into the
                        // entry, so a later bind of the same entry can take the synchronous branch
                        // above.
                        entry.page = with(FinalImageService) { entry.page!!.getFinalImageOcrPageSaveDatabase() }
                    }

                    // The page is checked again after the IO step; if it is still not valid, the
                    // network thumbnail URL is used, or an empty path when that is null.
                    if (FinalImageService.isFinalImageValid(entry.page!!)){
                        if (mActivity.isDestroyed) {
                            return@launch
                        }
                        GlideUtils.into(mActivity,entry.page!!.finalImage?.path ?: "",
                            R.drawable.ic_homedoc_placeholder,
                            200,
                            200,
                            holder.viewBinding.icon)
                    }else{
                        GlideUtils.into(
                            mActivity,
                            entry.thumbNetImage ?: "",
                            R.drawable.ic_homedoc_placeholder,
                            200,
                            200,
                            holder.viewBinding.icon
                        )
                    }
                }
            }
        }


        holder.viewBinding.title.setText("" + array[position].name)
        holder.viewBinding.time.setText("" + TimeUtils.formatToSecond(array[position].time))
        // The tag view is hidden when docType is null or an empty string.
        if (null == array[position].docType || TextUtils.isEmpty(array[position].docType)) {
            holder.viewBinding.tagview!!.visibility = View.GONE
        } else {
            holder.viewBinding.tagview!!.visibility = View.VISIBLE
            // The pair holds two colour resource ids, first for the tag text and second for its
            // stroke, and each is resolved through the context resources before being applied.
            val colors = TagUtils.getColorsByName(array[position].docType, array[position].subType)
            val TagTextView_Color = colors.first
            val TagTextView_StorkeColor = colors.second
            holder.viewBinding.tagview!!
                .setTagTextView_Color(mContext.resources.getColor(TagTextView_Color))
            holder.viewBinding.tagview!!
                .setTagTextView_StorkeColor(mContext.resources.getColor(TagTextView_StorkeColor))
            holder.viewBinding.tagview!!.setText(
                TagUtils.getTagNameByName(
                    array[position].docType,
                    array[position].subType
                )
            )
            holder.viewBinding.tagview!!.refresh()
        }
        holder.viewBinding.pagenumber.setText("" + array[position].count)

        // The checkbox image reflects whether this entry's id is currently in the selection set.
        if (mSelectedIndex.contains(entry.id)){
            holder.viewBinding.cb.setImageResource(R.drawable.icon_blue_select)
        }else{
            holder.viewBinding.cb.setImageResource(R.drawable.icon_blue_select_false)
        }

        // Toggles the id: a tap on an unselected row adds it, and a second tap removes it again.
        holder.viewBinding.body.setOnClickListener {
            if (mSelectedIndex.contains(entry.id)){
                mSelectedIndex.remove(entry.id)
            }else{
                mSelectedIndex.add(entry.id)
            }
            iDocumentSelectionMoveAdapter.onCheck(entry)
            // Passing the entry as a payload sends the rebind through the payload overload, so
            // only setToolSelect runs and the thumbnail is not reloaded.
            notifyItemChanged(position,entry)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setToolSelect(holder: ViewHolderDoc, position: Int) {
        val entry = array[position]
        if (mSelectedIndex.contains(entry.id)){
            holder.viewBinding.cb.setImageResource(R.drawable.icon_blue_select)
        }else{
            holder.viewBinding.cb.setImageResource(R.drawable.icon_blue_select_false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTop(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = array[position]
        val vhDir = holder as ViewHolderDir
        vhDir.viewBinding.icon
            .setImageResource(R.drawable.folder_bg)
        // The dotted line appears only on the row at position dirCount - 1; with dirCount 3 that
        // is position 2, and with dirCount 0 no row matches.
        if (position == dirCount - 1) {
            vhDir.viewBinding.dottedline.visibility = View.VISIBLE
        } else {
            vhDir.viewBinding.dottedline.visibility = View.GONE
        }
        vhDir.viewBinding.title.setText(array[position].name.toString())
        vhDir.viewBinding.pagenumber.setText("" + array[position].count)
        // INVISIBLE hides the settings button while keeping its space in the layout.
        vhDir.viewBinding.folderSetting!!.visibility = View.INVISIBLE

        // A folder tap does not change the selection; it only hands the entry to the callback.
        vhDir.viewBinding.body.setOnClickListener {
            iDocumentSelectionMoveAdapter.onCheck(entry)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (array[position].isDir) {
            TYPE_Dir
        } else {
            TYPE_Doc
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        // The image coroutine writes into this holder's icon after the IO step, so keeping the
        // holder out of recycling stops that late result from landing on another row's view.
        holder.setIsRecyclable(false)
        if (holder is ViewHolderDir) {
            setTop(holder, position)
        } else if (holder is ViewHolderDoc) {
            setTool(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return array.size
    }

    fun onBindingView1(viewGroup: ViewGroup): ItemDocumentVer2Binding {
        val viewBinding = ItemDocumentVer2Binding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return viewBinding
    }

    fun onBindingView(viewGroup: ViewGroup): ItemDocumentVer1Binding {
        val viewBinding = ItemDocumentVer1Binding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return viewBinding
    }

    /**
     * TYPE_Dir rows are inflated from the Ver1 binding, and any other type from the Ver2 binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == TYPE_Dir) {
            ViewHolderDir(onBindingView(parent))
        } else {
            ViewHolderDoc(onBindingView1(parent))
        }
    }

    class ViewHolderDir(viewBinding: ItemDocumentVer1Binding) :
        BaseHolder<ItemDocumentVer1Binding>(viewBinding)

    class ViewHolderDoc(viewBinding: ItemDocumentVer2Binding) :
        BaseHolder<ItemDocumentVer2Binding>(viewBinding)

    /**
     * Both scroll callbacks from the base adapter are left as no-ops.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    /**
     * Receives the tapped entry for both row kinds; for documents it is called after the selection
     * has already been toggled.
     */
    interface IDocumentSelectionMoveAdapter {
        fun onCheck(s: SelectionMoveEntry)
    }

    /**
     * Replaces the list and folder count but keeps the current selection, so ids that are missing
     * from the new list stay selected.
     */
    fun setList(array: MutableList<SelectionMoveEntry>, dirCount: Int) {
        this.array = array
        this.dirCount = dirCount
        notifyDataSetChanged()
    }

    fun clearSelected() {
        mSelectedIndex.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes only the given ids and keeps every other selected id.
     */
    fun clearChildSelected(ids: HashSet<Long>) {
        mSelectedIndex.removeAll(ids)
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole selection with exactly the given ids.
     */
    fun selectedAll(ids: HashSet<Long>) {
        mSelectedIndex.clear()
        for (id in ids){
            mSelectedIndex.add(id)
        }
        notifyDataSetChanged()
    }


    /**
     * Adds the given ids to the existing selection; ids already present are ignored by the set.
     */
    fun selectedChildAll( ids: HashSet<Long>) {
        for (id in ids){
            mSelectedIndex.add(id)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // An empty payload list means a full bind, so it delegates to the two-argument overload.
        if (payloads.isEmpty()){
            this.onBindViewHolder(holder, position)
        }else{
            // Folder rows have no light path, so a payload rebind of a folder runs setTop again in
            // full.
            if (holder is ViewHolderDir) {
                setTop(holder,position)
            } else if (holder is ViewHolderDoc) {
                setToolSelect(holder,position)
            }
        }
    }

}
