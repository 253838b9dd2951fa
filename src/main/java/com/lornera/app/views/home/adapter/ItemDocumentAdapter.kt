/*
 * Shows a mixed list of directories and documents in a RecyclerView, in either a box (ver) or a
 * row (hor) layout. Positions are split so that all directories come first, followed by the
 * documents. onCreateViewHolder picks the layout from mShowItem and the view type.
 * onBindViewHolder sends directory holders to setTop and document holders to setTool. Clicks, long
 * clicks and selection go back through ItemDocumentOnItemClick. setList and setIndex replace the
 * two backing lists and the layout flag, then request a full or a single-item refresh.
 */
package com.lornera.app.views.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.TagUtils
import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.app.views.home.interfaces.ItemDocumentOnItemClick
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.views.TagTextView
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.galvarix.widget.RoundImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文档列表的适配器，支持普通文档 和 节点 的盒子和列表的展示。
 */
class ItemDocumentAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private var ocrDirectories: List<OcrDirectory>,
    private var list: List<DocumentBean>,
    isVer: Boolean,
    private val onItemClick: ItemDocumentOnItemClick
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    private val mSortName: String = DocumentSort.CREAT_TIME_TO_OLD.name

    /**节点类型的 View Holder**/
    private val TYPE_Dir = 1000

    /**标题类型的 View Holder**/
    private val TYPE_TITLE = 1001

    /**普通文档类型的 View Holder**/
    private val TYPE_Doc = 1002

    /**盒子or列表**/
    private var mShowItem = true

    private var isOpenMove = false

    init {
        // mShowItem is set from the constructor here, and setList and setIndex can change it
        // later. It is read when holders are created and when the directory dotted line is set up.
        mShowItem = isVer
    }

    /**
     * 普通文档类型的 View 的 ViewHolder
     */
    inner class ViewHolderDoc(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view holders look up their views once from ids shared by the ver and hor layouts, so
         * each layout must contain all of these ids.
         */
        var body: RelativeLayout = view.findViewById(R.id.body)
        var icon: RoundImageView = view.findViewById(R.id.icon)
        var title: TextView = view.findViewById(R.id.title)
        var time: TextView = view.findViewById(R.id.time)
        var pagenumber: TextView = view.findViewById(R.id.pagenumber)
        var tagview: TagTextView = view.findViewById(R.id.tagview)
        var mImgSelect: AppCompatImageView = view.findViewById(R.id.cb)
    }

    /**
     * 节点类型的 View 的 ViewHolder
     */
    inner class ViewHolderDir(view: View) : RecyclerView.ViewHolder(view) {
        var body: RelativeLayout = view.findViewById(R.id.body)
        var icon: RoundImageView = view.findViewById(R.id.icon)
        var title: TextView = view.findViewById(R.id.title)
        var pagenumber: TextView = view.findViewById(R.id.pagenumber)
        var folder_setting: ImageView = view.findViewById(R.id.folder_setting)
        var dottedline: View = view.findViewById(R.id.dottedline)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    override fun getItemCount(): Int {
        // The directory count is added to the document count because both lists share one position
        // range. For example, 2 directories and 3 documents give 5 items.
        return ocrDirectories.size + list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Positions below the directory count are directories, and all later positions are
        // documents. With 2 directories, positions 0–1 return TYPE_Dir and positions 2–4 return
        // TYPE_Doc.
        return if (position < ocrDirectories.size) {
            TYPE_Dir
        } else
            TYPE_Doc
    }

    /**
     * 具体对 Item 进行绑定数据
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This holder is marked not recyclable, so RecyclerView will not put it back in its pool
        // for reuse by another position.
        holder.setIsRecyclable(false)
        if (holder is ViewHolderDir) {
            setTop(holder, position)
        } else if (holder is ViewHolderDoc) {
            setTool(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // mShowItem picks the box layouts (ver1/ver2) or the row layouts (hor1/hor2). The view
        // type then picks the directory or document variant.
        if (mShowItem) {
            if (viewType == TYPE_Dir) {
                val v = getLayout(mContext, R.layout.item_document_ver1)
                holder = ViewHolderDir(v)
            } else {
                val v = getLayout(mContext, R.layout.item_document_ver2)
                holder = ViewHolderDoc(v)
            }
        } else {
            if (viewType == TYPE_Dir) {
                val v = getLayout(mContext, R.layout.item_document_hor1)
                holder = ViewHolderDir(v)
            } else {
                val v = getLayout(mContext, R.layout.item_document_hor2)
                holder = ViewHolderDoc(v)
            }
        }
        return holder
    }

    /**
     * 节点类型的具体绑定方法
     */
    @SuppressLint("SetTextI18n")
    private fun setTop(holder: RecyclerView.ViewHolder, position: Int) {
        // 节点类型 设置带图标的背景（-4000 卡证、-9999 本地、-5000 证件照 为特殊文件夹）
        if (ocrDirectories[position].id == -4000L) {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.icon_card_folder)
        } else if (ocrDirectories[position].id == -9999L) {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.icon_local_folder)
        } else if (ocrDirectories[position].id == -5000L) {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.icon_id_photo_folder)
        } else {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.folder_bg)
        }
        // In the box layout, only the last directory shows the dotted line. Every directory in the
        // row layout hides it.
        if (mShowItem==true) {
            if (position == ocrDirectories.size - 1) {
                (holder as ViewHolderDir).dottedline.visibility = View.VISIBLE
            } else {
                (holder as ViewHolderDir).dottedline.visibility = View.GONE
            }
        } else {
            (holder as ViewHolderDir).dottedline.visibility = View.GONE
        }
        //设置其他控件的值
        holder.title.text = "${ocrDirectories[position].name}"
        // The count shown is the directory's childCount, displayed as is.
        holder.pagenumber.text = "${ocrDirectories[position].childCount}"
        holder.body.setOnClickListener {
            // The click passes the adapter position, which equals the directory index because
            // directories occupy the first positions.
            onItemClick.onOcrDirectoryClick(position, ocrDirectories[position])
        }
        // The settings button is hidden only for ids -9999 and -4000. The -5000 folder and
        // ordinary folders keep it.
        if (ocrDirectories[position].id == -9999L || ocrDirectories[position].id == -4000L) {
            holder.folder_setting.visibility = View.GONE
        } else {
            holder.folder_setting.visibility = View.VISIBLE
        }
        holder.folder_setting.setOnClickListener {
            onItemClick.onSetting(holder.folder_setting, ocrDirectories[position])
        }
    }

    /**
     * 普通文档类型的具体绑定方法
     */
    private fun setTool(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderDoc).icon.tag =
            list[position - ocrDirectories.size].ocrPage.thumbPath
        // The icon tag is stored before the background work starts, so the coroutine can later
        // compare it. The final image is fetched only when the adapter's mRecyclerView is attached
        // to a window. Otherwise the icon keeps whatever it already shows.
        if (mRecyclerView.isAttachedToWindow) {
            val bean = list[position - ocrDirectories.size]
            val thumbTag = holder.icon.tag
            // The coroutine runs in the given lifecycle scope. The database-backed refresh runs on
            // the IO dispatcher, and the work resumes on Main before touching views. The refreshed
            // page is written back into the bean.
            mLifecycle.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    //异步获取更新之后的ocrPage的finalImage
                    bean.ocrPage = with(FinalImageService) { bean.ocrPage.getFinalImageOcrPageSaveDatabase() }
                }
                // Glide is called only if the refreshed page has a valid final image, the
                // Activity has not been destroyed and the holder still shows the same document.
                // Otherwise the icon keeps its current drawable.
                if (FinalImageService.isFinalImageValid(bean.ocrPage)) {
                    if(!mActivity.isDestroyed && holder.icon.tag == thumbTag){
                        GlideUtils.into(
                            mActivity,
                            bean.ocrPage.finalImage?.path ?: "",
                            R.drawable.ic_homedoc_placeholder,
                            200,
                            200,
                            holder.icon
                        )
                    }

                }
            }
        }

        // Document positions are turned into list indexes by subtracting the directory count. With
        // 2 directories, position 3 reads list[1].
        holder.title.text = "${list[position - ocrDirectories.size].ocrDocument.name}"
        // The time shown follows the current sort setting. Both creation-time sorts show
        // createTime, and every other sort shows lastModifiedTime.
        var sortValue = UserBehaviorSetting.documentSort
        //判断排序
        if(sortValue==DocumentSort.CREAT_TIME_TO_OLD || sortValue == DocumentSort.CREAT_TIME_TO_NEW){
            holder.time.text = "${TimeUtils.formatToSecond(
                list[position - ocrDirectories.size].ocrDocument.createTime
            )}"
        }else{
            holder.time.text = "${TimeUtils.formatToSecond(
                list[position - ocrDirectories.size].ocrDocument.lastModifiedTime
            )}"
        }
        // A null or empty docType hides the tag.
        if (list[position - ocrDirectories.size].ocrDocument.docType == null || TextUtils.isEmpty(
                list[position - ocrDirectories.size].ocrDocument.docType
            )
        ) {
            holder.tagview.visibility = View.GONE
        } else {
            holder.tagview.visibility = View.VISIBLE

            // Colours and text both come from the docType/subType pair. refreshTagStyle is called
            // after both colours are set, so the new colours are applied together.
            var (tagBgColor, tagStrokeColor) = TagUtils.getColorsByName(
                list[position - ocrDirectories.size].ocrDocument.docType, list[position - ocrDirectories.size].ocrDocument.subType
            )
            holder.tagview.setTagTextView_Color(mContext.resources.getColor(tagBgColor))
            holder.tagview.setTagTextView_StorkeColor(mContext.resources.getColor(tagStrokeColor))
            holder.tagview.refreshTagStyle()
            var statusName = TagUtils.getTagNameByName(
                list[position - ocrDirectories.size].ocrDocument.docType, list[position - ocrDirectories.size].ocrDocument.subType
            )
            holder.tagview.text = statusName
        }

        holder.pagenumber.text = "${list[position - ocrDirectories.size].ocrDocument.pageCount}"
        holder.mImgSelect.setOnClickListener {
            // Checking and long-clicking pass the adapter position, which includes the directory
            // offset. Clicking the body passes the index into the document list instead.
            onItemClick.onCheck(position, list[position - ocrDirectories.size].ocrDocument)
        }
        holder.body.setOnClickListener {
            onItemClick.onOcrDocumentClick(position - ocrDirectories.size, list[position - ocrDirectories.size].ocrDocument)
        }
        holder.body.setOnLongClickListener {
            onItemClick.onLongOcrDocumentClick(position, list[position - ocrDirectories.size].ocrDocument)
            true
        }
    }

    /**
     * 更新列表并刷新指定位置的文档
     */
    fun setIndex(ocrDirectoryList: List<OcrDirectory>, list: List<DocumentBean>, position: Int, isVer: Boolean) {
        // The lists and layout flag are replaced, then only one document row is refreshed. Its
        // adapter position is the directory count plus the document index, so with 3 directories
        // and index 2, position 5 is notified. The bean is sent as a non-empty payload. A position
        // outside the new list throws.
        this.ocrDirectories = ocrDirectoryList
        this.list = list
        this.mShowItem = isVer
        // Because the payload is non-empty, this refresh goes through the payload overload below.
        notifyItemChanged(ocrDirectoryList.size + position, list[position])
    }

    /**
     * 更新文档列表
     */
    fun setList(ocrDirectoryList: List<OcrDirectory>, list: List<DocumentBean>, isVer: Boolean) {
        this.ocrDirectories = ocrDirectoryList
        this.list = list
        this.mShowItem = isVer
        // notifyDataSetChanged rebinds every visible row after both lists and the layout flag are
        // swapped.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without a payload, binding is handed to the two-argument onBindViewHolder. With a
        // payload, setTop/setTool is called directly, which skips setIsRecyclable(false). The
        // payload's contents are not read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ViewHolderDir) {
                setTop(holder, position)
            } else if (holder is ViewHolderDoc) {
                setTool(holder, position)
            }
        }
    }
}
