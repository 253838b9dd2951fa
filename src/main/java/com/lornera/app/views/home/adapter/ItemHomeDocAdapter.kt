/*
 * Shows recently used documents as RecyclerView rows. setData diffs the stored list against the
 * new one with MyDiffCallback, swaps in a copy and dispatches the changes; both onBindViewHolder
 * overloads then reach setDoc, which reads mDocumentBeans at the bound position. setDoc loads the
 * thumbnail through loadImage or reports a missing one to onItemClick, fills title, time, tag and
 * page count, and routes clicks back to onItemClick. mDocumentBeans is the only list state, shared
 * by getItemCount and setDoc, so it must be replaced before updates are dispatched.
 */
package com.lornera.app.views.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils as BlankjTimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lornera.app.R
import com.lornera.app.databinding.ItemHome6Binding
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.utils.TagUtils
import com.lornera.app.views.home.interfaces.ItemHomeOnItemClick
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.TimeUtils

class ItemHomeDocAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private val onItemClick: ItemHomeOnItemClick
) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns this for every position, so onCreateViewHolder ignores viewType and
     * each row uses one layout.
     */
    private val TYPE_DOC = 1000

    private var mDocumentBeans: List<RecentlyDocInfo> = mutableListOf()

    @SuppressLint("CheckResult")
    private fun loadImage(
        view: ImageView,
        image: String
    ) {
        // The placeholder is shown while loading and also on failure, and the bitmap is decoded at
        // 200x200 whatever the row size.
        val options = RequestOptions()
            .placeholder(com.lornera.app.R.drawable.ic_homedoc_placeholder)
            .error(com.lornera.app.R.drawable.ic_homedoc_placeholder)
            .override(200, 200)
            .encodeQuality(70)
        // Glide ties the request to the view, so a recycled row drops the previous document's
        // pending load before showing this one.
        Glide.with(view)
            .load(image)
            .dontAnimate()
            .apply(options)
            .into(view)
    }

    class MyDiffCallback(private val oldList: List<Any>, private val newList: List<Any>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Rows count as the same item only when both are DocInfo with equal id; any other pair
            // is reported as different, so DiffUtil treats it as a removal plus an insertion.
            return oldItem is DocInfo && newItem is DocInfo && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // 实现判断内容是否相同的逻辑，比较对象的属性值
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Uses equals, so only rows already matched by id reach this check; a change in any
            // compared property rebinds the row.
            return oldItem == newItem
        }
    }


    class ViewHolder(viewBinding: ItemHome6Binding) : BaseHolder<ItemHome6Binding>(viewBinding)

    private fun setDoc(holder: ViewHolder, position: Int) {
        val data = mDocumentBeans[position]
        /**
         * A null path and a path that fails ImageUtils.isImage are handled the same way: the listener
         * is notified and nothing is loaded.
         */
        data.thumbPath?.let {
            if (ImageUtils.isImage(it)) {
                loadImage(holder.viewBinding.icon, it)
            } else {
                onItemClick.onDocThumbImageNotExisted(data)
            }
        } ?: run {
            onItemClick.onDocThumbImageNotExisted(data)
        }
        /**
         * The row text is whatever toString gives for docName.value.
         */
        holder.viewBinding.title.text = data.docName.value.toString()


        // Every row except position 0 takes the first branch. Position 0 takes it too once both
        // its check and its edit are more than 10 minutes old (60000 ms: time span measured in
        // minutes); otherwise it is labelled as just checked or edited.
        if (position != 0 || (BlankjTimeUtils.getTimeSpan(System.currentTimeMillis(), data.checkTime, 60000) > 10
            && BlankjTimeUtils.getTimeSpan(System.currentTimeMillis(), data.lastModifiedTime, 60000) > 10)) {
            // Holders are recycled, so each branch resets visibility and the background.
            holder.viewBinding.body.setBackgroundColor(Color.TRANSPARENT)
            holder.viewBinding.justDes.visibility = View.GONE
            holder.viewBinding.time.visibility = View.VISIBLE
            holder.viewBinding.tagview.visibility = View.VISIBLE
            holder.viewBinding.time.text = "${
                TimeUtils.formatToSecond(data.lastModifiedTime)
            }"
            if (data.docType != null) {
                holder.viewBinding.tagview.visibility = View.VISIBLE
                // The colors and the tag name both come from docType paired with subType.
                val (doc_Color_id, doc_StorkeColor_id) = TagUtils.getColors(data.docType, data.subType)

                holder.viewBinding.tagview.setTagTextView_Color(mContext.resources.getColor(doc_Color_id))
                holder.viewBinding.tagview.setTagTextView_StorkeColor(mContext.resources.getColor(doc_StorkeColor_id))
                // Colors are applied and refreshed before the text is set.
                holder.viewBinding.tagview.refresh()
                holder.viewBinding.tagview.text = TagUtils.getTagName(data.docType, data.subType)
            }
        } else {
            holder.viewBinding.justDes.visibility = View.VISIBLE
            holder.viewBinding.time.visibility = View.GONE
            holder.viewBinding.tagview.visibility = View.GONE
            // Strictly greater: if check and edit times are equal the row says just edited.
            // Example: checked 3 minutes ago and edited 20 minutes ago gives a span of 3, which is
            // not over 10, so this branch runs and, since the check is newer, shows just checked.
            if (data.checkTime > data.lastModifiedTime)
                holder.viewBinding.justDes.text = StringUtils.getString(R.string.home_just_check)
            else
                holder.viewBinding.justDes.text = StringUtils.getString(R.string.home_just_edit)
            holder.viewBinding.body.setBackgroundColor(Color.parseColor("#1A3F66F2"))
        }

        holder.viewBinding.pagenumber.text = "${data.pageCount}"
        holder.viewBinding.cb.setOnClickListener {
            // position and data are captured when the row is bound, so the listener receives the
            // values from the latest bind of this holder.
            onItemClick.onCheck(position, data)
        }
        holder.viewBinding.body.setOnClickListener {
            onItemClick.onOcrDocumentClick(position, data)
        }
        /**
         * A long press does the same as tapping the checkbox, and returning true consumes it so no
         * click follows.
         */
        holder.viewBinding.body.setOnLongClickListener {
            onItemClick.onCheck(position, data)
            true
        }
    }

    override fun getItemCount(): Int = mDocumentBeans.size

    fun setData(documentBeans: List<RecentlyDocInfo>) {
        val diffCallback = MyDiffCallback(mDocumentBeans, documentBeans)
        val result = DiffUtil.calculateDiff(diffCallback)
        // The list is replaced before dispatching because the dispatch can trigger binds that read
        // mDocumentBeans; toMutableList stores a copy, so later edits to the caller's list do not
        // change the rows.
        mDocumentBeans = documentBeans.toMutableList()
        result.dispatchUpdatesTo(this)
    }


    override fun getItemViewType(position: Int): Int {
        return TYPE_DOC
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        setDoc(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ItemHome6Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * No-op scroll hooks for RVBaseAdapter; the adapter does nothing on scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any>
    ) {
        // With or without payloads the row is fully rebound through setDoc; payload contents are
        // never read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setDoc(holder as ViewHolder, position)
        }
    }



}
