/*
 * Shows directories followed by documents in one RecyclerView list, using grid or list item
 * layouts and an optional selection mode. Adapter positions below the directory count map to
 * mDirs, and the remaining positions map to mDocs, offset by that count. setData diffs the old
 * combined list against the new one with MyDiffCallback, swaps in the new state and dispatches the
 * changes. A document whose only change is its selected flag gets the SELECT payload, so the
 * payload bind redraws just its checkbox. Clicks are forwarded to the Listener given through
 * setListener.
 */
package com.lornera.app.views.document.docselect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lornera.app.R
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.TimeUtils
import com.lornera.common.views.TagTextView
import com.galvarix.widget.RoundImageView

/**
 * mGridMode chooses the item layouts and suppresses the dotted line on directories. mSelectMode
 * shows the directory mask and blocks directory clicks. showSyncState is combined with the build
 * flag in mShowSyncState.
 */
class SelectableDocAdapter(
    private val mGridMode: Boolean,
    private val mSelectMode: Boolean,
    showSyncState: Boolean = false
) : RecyclerView.Adapter<ViewHolder>() {
    private var mListener: Listener? = null
    private var mDirs: List<SelectableDir> = listOf()
    private var mDocs: List<SelectableDoc> = listOf()
    private var mShowModifiedTime = false
    /**
     * The sync icon appears only if the build does not disable it and the caller asked for it. It
     * is applied once, when a DocHolder is created.
     */
    private val mShowSyncState = !BuildInfo.isSyncStateDisabled() && showSyncState

    companion object {
        const val TAG = "SelectableDocAdapter"
    }

    /**
     * Directories occupy the front of the list, so position is used directly as the index into
     * mDirs.
     */
    private fun bindDirHolder(holder: DirHolder, position: Int) {
        val dir = mDirs[position]
        val info = dir.info
        holder.mask.setVisibleOrGone(mSelectMode)
        // Only the last directory in list mode shows the dotted line. For example, with 3 dirs it
        // shows at position 2. This is why MyDiffCallback tracks the directory counts.
        holder.dottedLine.setVisibleOrGone(!mGridMode && position == mDirs.size - 1)
        holder.title.text = info.name.value
        holder.childCount.text = info.childCount.toString()
        val iconId = when {
            info.isSpecialDir4000() -> R.drawable.icon_card_folder
            info.isSpecialDir5000() -> R.drawable.icon_id_photo_folder
            info.isSpecialDir9999() -> R.drawable.icon_local_folder
            else -> R.drawable.folder_bg
        }
        holder.icon.setImageResource(iconId)
        // The option button is made invisible rather than gone for the same three special
        // directories that get dedicated icons, so the row keeps its spacing.
        holder.option.setVisibleOrInvisible(
            !info.isSpecialDir4000()
                    && !info.isSpecialDir9999()
                    && !info.isSpecialDir5000()
        )

        // In select mode, clicks on a directory's body and its option button are ignored. Document
        // clicks below are not gated by the mode.
        holder.body.setOnClickListener {
            if (!mSelectMode) {
                mListener?.onDirClick(dir.info)
            }
        }
        holder.option.setOnClickListener {
            if (!mSelectMode) {
                mListener?.onDirOptionClick(dir.info)
            }
        }
    }

    private fun bindDocHolder(holder: DocHolder, position: Int) {
        // Documents come after the directories. With 2 dirs, position 5 reads mDocs[3].
        val index = position - mDirs.size
        val doc = mDocs[index]
        val info = doc.info
        // 显示图片
        val path = info.thumbPath
        // When the thumbnail path is null or not an image, nothing is loaded into the icon and the
        // listener is told instead.
        if (path == null || !ImageUtils.isImage(path)) {
            // 缩略图不存在
            mListener?.onDocThumbImageNotExisted(doc.info)
        } else {
            loadImage(holder.icon, path)
        }
        // 文档名称
        holder.title.text = info.name.value
        // 修改时间、创建时间
        val time = if (mShowModifiedTime) info.lastModifiedTime else info.createTime
        // 页码总数
        holder.pageCount.text = info.pageCount.toString()
        // 显示时间
        holder.time.text = TimeUtils.formatToSecond(time)
        // 显示标签颜色
        holder.tagView.apply {
            // The tag colours are resolved from resource ids held by the tag info. refresh() is
            // called last so the view redraws with the new colours and text.
            setTagTextView_Color(resources.getColor(info.tagInfo.bgColorRes))
            setTagTextView_StorkeColor(resources.getColor(info.tagInfo.strokeColor))
            text = info.tagInfo.name
            refresh()
        }
        // 显示选择框
        holder.checkBox.setImageResource(
            if (doc.selected) R.drawable.icon_blue_select
            else R.drawable.icon_blue_select_false
        )

        // The lambdas capture this bind's doc, so the listener receives the info object from the
        // most recent full bind.
        holder.body.setOnClickListener {
            mListener?.onDocClick(doc.info)
        }
        holder.checkBox.setOnClickListener {
            mListener?.onDocSelectClick(doc.info)
        }

        // The when covers every InfoSyncState value. The icon is set even when the view was hidden
        // at creation.
        val state =
            when (info.syncState) {
                InfoSyncState.NOT_SYNC -> {
                    R.drawable.state_not_sync
                }
                InfoSyncState.RUNNING_SYNC -> {
                    R.drawable.state_running_sync
                }
                InfoSyncState.ALREADY_SYNC -> {
                    R.drawable.state_already_sync
                }
            }
        holder.ivSyncState.setImageResource(state)

    }

    private fun getLayout(viewGroup: ViewGroup, @LayoutRes xml: Int) =
        LayoutInflater.from(viewGroup.context).inflate(xml, null)

    /**
     * The placeholder shows both while the image loads and on error. The image is sized to 200x200
     * with encode quality 70. Glide.with(imageView) ties the request to the view's lifecycle.
     */
    private fun loadImage(imageView: ImageView, image: String) {
        val placeholderImage = R.drawable.ic_homedoc_placeholder
        val options = RequestOptions()
            .placeholder(placeholderImage) //设置占位图
            .error(placeholderImage) //加载错误后的占位图
            .override(200, 200) //指定图片大小
            .encodeQuality(70)  //降低图片质量
        Glide
            .with(imageView)
            .load(image)
            .dontAnimate()
            .apply(options)
            .into(imageView)
    }

    /**
     * The ordinals serve as RecyclerView view type ints.
     */
    enum class ItemType {
        DIR, DOC
    }

    /**
     * 获得条目个数
     */
    override fun getItemCount(): Int = mDirs.size + mDocs.size

    /**
     * 获取条目类型
     */
    override fun getItemViewType(position: Int): Int =
        if (position < mDirs.size) ItemType.DIR.ordinal else ItemType.DOC.ordinal

    /**
     * 绑定 ViewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The view type is derived from the position, so the cast matches the holder that
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == ItemType.DIR.ordinal) {
            bindDirHolder(holder as DirHolder, position)
        } else {
            bindDocHolder(holder as DocHolder, position)
        }
    }

    /**
     * 创建 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = if (mGridMode) {
        // There are four layouts: hor1 and hor2 for grid mode and ver1 and ver2 for list mode,
        // each as dir/doc. Only doc holders carry the sync icon.
        if (viewType == ItemType.DIR.ordinal)
            DirHolder(getLayout(parent, R.layout.item_document_hor1))
        else
            DocHolder(getLayout(parent, R.layout.item_document_hor2)).apply {
                ivSyncState.setVisibleOrGone(mShowSyncState)
            }
    } else {
        if (viewType == ItemType.DIR.ordinal)
            DirHolder(getLayout(parent, R.layout.item_document_ver1))
        else
            DocHolder(getLayout(parent, R.layout.item_document_ver2)).apply {
                ivSyncState.setVisibleOrGone(mShowSyncState)
            }
    }

    /**
     * 数据设置入口
     */
    fun setData(
        dirs: List<SelectableDir>,
        docs: List<SelectableDoc>,
        showModifiedTime: Boolean
    ) {
        // The diff compares the current fields with the incoming data, so it has to run before the
        // fields are overwritten. It runs synchronously on the calling thread.
        val diffResult = DiffUtil.calculateDiff(
            MyDiffCallback(
                mDirs + mDocs,
                dirs + docs,
                mShowModifiedTime,
                showModifiedTime,
                mDirs.size,
                dirs.size
            )
        )
        mDirs = dirs
        mDocs = docs
        mShowModifiedTime = showModifiedTime
        // This runs after the fields are replaced, because the rebinds it triggers read mDirs,
        // mDocs and mShowModifiedTime.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * 数据监听器
     */
    interface Listener {
        fun onDirClick(dirInfo: DirInfo)
        fun onDirOptionClick(dirInfo: DirInfo)
        fun onDocClick(docInfo: DocInfo)
        fun onDocSelectClick(docInfo: DocInfo)
        fun onDocThumbImageNotExisted(docInfo: DocInfo)
    }

    fun setListener(listener: Listener?) {
        mListener = listener
    }

    /**
     * Each view is looked up once on first access and then cached for the holder's life.
     */
    class DirHolder(itemView: View) : ViewHolder(itemView) {
        val body by lazy { itemView.findViewById<RelativeLayout>(R.id.body) }
        val icon by lazy { itemView.findViewById<RoundImageView>(R.id.icon) }
        val title by lazy { itemView.findViewById<TextView>(R.id.title) }
        val childCount by lazy { itemView.findViewById<TextView>(R.id.pagenumber) }
        val option by lazy { itemView.findViewById<ImageView>(R.id.folder_setting) }
        val dottedLine by lazy { itemView.findViewById<View>(R.id.dottedline) }
        val mask by lazy { itemView.findViewById<ImageView>(R.id.mask) }
    }

    class DocHolder(itemView: View) : ViewHolder(itemView) {
        val body by lazy { itemView.findViewById<RelativeLayout>(R.id.body) }
        val icon by lazy { itemView.findViewById<RoundImageView>(R.id.icon) }
        val title by lazy { itemView.findViewById<TextView>(R.id.title) }
        val time by lazy { itemView.findViewById<TextView>(R.id.time) }
        val pageCount by lazy { itemView.findViewById<TextView>(R.id.pagenumber) }
        val tagView by lazy { itemView.findViewById<TagTextView>(R.id.tagview) }
        val checkBox by lazy { itemView.findViewById<AppCompatImageView>(R.id.cb) }
        val ivSyncState by lazy { itemView.findViewById<ImageView>(R.id.syncState) }
    }

    enum class Payload {
        SELECT,
    }

    /**
     * Both lists mix SelectableDir and SelectableDoc. The dir sizes let the contents check spot a
     * change in which item is the last directory.
     */
    class MyDiffCallback(
        private val oldList: List<Any>,
        private val newList: List<Any>,
        private val oldShowModifiedTime: Boolean,
        private val newShowModifiedTime: Boolean,
        private val oldDirSize: Int,
        private val newDirSize: Int
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Items match only by type and id, so a dir and a doc with equal ids are never treated as
         * the same item.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is SelectableDir && new is SelectableDir) {
                old.info.id == new.info.id
            } else if (old is SelectableDoc && new is SelectableDoc) {
                old.info.id == new.info.id
            } else false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldShowModifiedTime != newShowModifiedTime) {
                return false
            }
            // This relies on the equals of the Selectable classes.
            if (oldList[oldItemPosition] != newList[newItemPosition]) {
                return false
            }
            // Worked case: oldEnd=2 and newEnd=1. The item moving from old 2 to new 1 is last in
            // both lists, so it is unchanged. The item moving from old 1 to new 1 is last only in
            // the new list, so it is rebound. With no dirs the end is -1, which matches no
            // position.
            val oldEnd = oldDirSize - 1
            val newEnd = newDirSize - 1
            // The last dir shows a dotted line, so an item that is the last dir
            // in only one of the lists has to be rebound
            return !(oldEnd == oldItemPosition || newEnd == newItemPosition)
                    || oldEnd == oldItemPosition && newEnd == newItemPosition
        }

        /**
         * DiffUtil calls this only for matched items whose contents differ. It returns SELECT only
         * when a doc's info is equal and just the selection changed. Every other case returns
         * null, which forces a full bind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is SelectableDir && new is SelectableDir) {
                null
            } else if (old is SelectableDoc && new is SelectableDoc) {
                if (old.info != new.info) {
                    null
                } else if (old.selected != new.selected) {
                    Payload.SELECT
                } else null
            } else null
        }
    }

    /**
     * Only the first payload is inspected. Any failed require, such as an empty list, a foreign
     * payload or a dir position, throws and falls back to a full bind. The click lambdas keep the
     * earlier doc, whose info equals the new one.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        try {
            require(payloads.isNotEmpty())
            require(payloads[0] is Payload)
            require(getItemViewType(position) == ItemType.DOC.ordinal)
            val index = position - mDirs.size
            (holder as DocHolder).checkBox.setImageResource(
                if (mDocs[index].selected) R.drawable.icon_blue_select
                else R.drawable.icon_blue_select_false
            )
        } catch (e: Throwable) {
            onBindViewHolder(holder, position)
        }
    }

}
