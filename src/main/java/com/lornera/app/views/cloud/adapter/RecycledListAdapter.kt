/*
 * Shows recycled items as two kinds of row, directory rows and document rows. Each item's
 * RecycledItemType ordinal is its view type. onCreateViewHolder maps that number back to pick a
 * layout, and onBindViewHolder casts the holder and the item to the matching pair and routes row
 * clicks to the callback. updateData swaps the list without notifying the RecyclerView, so callers
 * must trigger the refresh themselves.
 */
package com.lornera.app.views.cloud.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.views.cloud.model.bean.RecycledItem
import com.lornera.app.views.cloud.model.bean.RecycledItemType
import com.lornera.common.views.TagTextView

class RecycledListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list reference as passed to updateData; positions index straight into it.
     */
    private var mData: List<RecycledItem> = listOf()
    /**
     * When null, row clicks do nothing.
     */
    private var mCallback: Callback? = null

    class DocHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Lazy lookups run findViewById once per holder, on first bind, and reuse the result for
         * later rebinds.
         */
        private val image: ImageView by lazy { itemView.findViewById(R.id.image) }
        private val tvName: TextView by lazy { itemView.findViewById(R.id.title) }
        private val tvChildCount: TextView by lazy { itemView.findViewById(R.id.pageCount) }
        private val ivCheckBox: ImageView by lazy { itemView.findViewById(R.id.ivCheckBox) }
        private val tvExpireTime: TextView by lazy { itemView.findViewById(R.id.tvExpireTime) }
        private val tagView: TagTextView by lazy { itemView.findViewById(R.id.tagView) }
        private val tvModifiedTime:TextView by lazy { itemView.findViewById(R.id.time) }

        fun bindClick(listener: View.OnClickListener) {
            itemView.setOnClickListener(listener)
        }

        fun bindItem(item: RecycledItem.Doc) {
            Glide.with(image).load(item.imageUrl).placeholder(R.drawable.ic_homedoc_placeholder).into(image)
            tvName.text = item.name
            tvChildCount.text = item.pageCount.toString()
            // The check icon is set on every bind, so a recycled row never keeps the previous
            // item's selection state.
            val checkRes = if (item.isSelected) R.drawable.ic_single_selected else R.drawable.ic_single_unselected
            ivCheckBox.setImageResource(checkRes)
            tvExpireTime.text = item.expireTime.dayString
            tagView.setText(item.tag.name)
            // The tag supplies color resource ids, which are resolved here against the row's
            // context.
            tagView.setTagTextView_Color(itemView.context.resources.getColor(item.tag.bgColorRes))
            tagView.setTagTextView_StorkeColor(itemView.context.resources.getColor(item.tag.strokeColor))
            tvModifiedTime.text = item.lastModifiedTime
        }
    }

    class DirHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvName: TextView by lazy { itemView.findViewById(R.id.title) }
        private val tvChildCount: TextView by lazy { itemView.findViewById(R.id.childCount) }
        private val ivCheckBox: ImageView by lazy { itemView.findViewById(R.id.ivCheckBox) }
        private val tvExpireTime: TextView by lazy { itemView.findViewById(R.id.tvExpireTime) }

        fun bindClick(listener: View.OnClickListener) {
            itemView.setOnClickListener(listener)
        }

        fun bindItem(item: RecycledItem.Dir) {
            tvName.text = item.name
            tvChildCount.text = item.childCount.toString()
            val checkRes = if (item.isSelected) R.drawable.ic_single_selected else R.drawable.ic_single_unselected
            ivCheckBox.setImageResource(checkRes)
            tvExpireTime.text = item.expireTime.dayString
        }
    }

    private fun createDirHolder(parent: ViewGroup): DirHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_recycled_dir, parent, false)
        return DirHolder(view)
    }

    private fun createDocHolder(parent: ViewGroup): DocHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_recycled_doc, parent, false)
        return DocHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    private fun getItemType(position: Int): RecycledItemType {
        return toRecycledItemType(getItemViewType(position))
    }

    override fun getItemViewType(position: Int): Int {
        // For example, an item whose type has ordinal 1 gets view type 1, and toRecycledItemType
        // turns 1 back into that type. Both directions use the ordinal, so reordering the enum
        // entries keeps them consistent.
        return toViewType(mData[position].type)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        // Every type other than DIR is bound as a document. An item whose type is DIR but which is
        // not a RecycledItem.Dir makes the cast throw ClassCastException.
        if (getItemType(position) == RecycledItemType.DIR) {
            val dirHolder = holder as DirHolder
            val dir = item as RecycledItem.Dir
            dirHolder.bindItem(dir)
            // A new listener is set on each bind so it captures this position's item rather than
            // the one a recycled holder showed before.
            dirHolder.bindClick { mCallback?.onItemClick(dir) }
        } else {
            val docHolder = holder as DocHolder
            val doc = item as RecycledItem.Doc
            docHolder.bindItem(doc)
            docHolder.bindClick { mCallback?.onItemClick(doc) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the same DIR test as onBindViewHolder, so the holder created here is the class that
        // method casts to.
        return if (toRecycledItemType(viewType) == RecycledItemType.DIR) createDirHolder(parent) else createDocHolder(parent)
    }

    // Out-of-range view types fall back to the first item type.
    private fun toRecycledItemType(index: Int): RecycledItemType {
        // For example, a view type of -1, or one equal to the number of entries, resolves to
        // entries[0].
        return RecycledItemType.entries.let { values -> if (index in values.indices) values[index] else values[0] }
    }

    private fun toViewType(type: RecycledItemType): Int {
        return type.ordinal
    }

    fun setCallback(callback: Callback?) {
        this.mCallback = callback
    }

    fun updateData(data: List<RecycledItem>) {
        // The RecyclerView is not notified here, so the caller must call a notify method
        // afterwards.
        this.mData = data
    }

    /**
     * As a fun interface, it can be passed to setCallback as a lambda.
     */
    fun interface Callback {
        fun onItemClick(item: RecycledItem)
    }
}
