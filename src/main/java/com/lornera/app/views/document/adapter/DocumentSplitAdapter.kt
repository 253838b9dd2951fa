/*
 * Shows a pick list for copying or moving into a target. Position 0 is an "add" row, the next rows
 * are the directories in ocrDirectories, and the remaining rows are the documents in list. At most
 * one document can be marked at a time, tracked by selectDocId and selectP. Taps are passed to
 * DocumentSplitOnItemClick. setList swaps both lists and clears the selection, and reset clears
 * only the selection; both then redraw every row.
 */
package com.lornera.app.views.document.adapter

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

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.TagUtils
import com.lornera.app.views.document.interfaces.DocumentSplitOnItemClick
import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.views.TagTextView
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.galvarix.widget.RoundImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentSplitAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    type: String,
    private var ocrDirectories: List<OcrDirectory>,
    private var list:List<DocumentBean>,
    private val onItemClick: DocumentSplitOnItemClick,
) : RVBaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. TYPE_TITLE is
     * never returned by getItemViewType.
     */
    private val TYPE_Dir = 1000
    private val TYPE_TITLE = 1001
    private val TYPE_Doc = 1002
    private val TYPE_Add = 1003
    /**
     * Set once from the constructor's type argument. Only the value "TYPE_COPY" changes behaviour,
     * in setAdd's title.
     */
    private var mType = ""
    /**
     * Adapter position of the marked document row, or -999 when none is marked. It lets the
     * previously marked row be redrawn when the mark moves.
     */
    private var selectP = -999
    /**
     * Id of the marked document, with 0 meaning none. Callers can read it but only the adapter
     * writes it.
     */
    var selectDocId: Long = 0
        private set

    init {
        mType = type
    }
    private fun setAdd(holder: RecyclerView.ViewHolder, position: Int) {
        // "TYPE_COPY" shows the copy title; every other mType value falls back to the move title.
        if (mType == "TYPE_COPY"){
            (holder as ViewHolderAdd).title.text = StringUtils.getString(R.string.doc_split_copy_title)
        }else{
            (holder as ViewHolderAdd).title.text = StringUtils.getString(R.string.doc_split_move_title)
        }
        holder.body.setOnClickListener {
            onItemClick.onAdd()
        }
    }
    /** Loads [path] into the row's 200x200 icon, with the document placeholder. */
    private fun showIcon(holder: ViewHolderDoc, path: String) {
        GlideUtils.into(mActivity, path, R.drawable.ic_homedoc_placeholder, 200, 200, holder.icon)
    }

    @SuppressLint("SetTextI18n")
    private fun setTool(holder: ViewHolderDoc, position: Int) {
        // The icon is loaded only while the RecyclerView is attached. Text, tag and mark below are
        // bound either way.
        if(mRecyclerView.isAttachedToWindow()){
            // Documents start after the add row and the directory rows. Example: with 2
            // directories, position 3 gives document index 3 - 2 - 1 = 0.
            val documentBean = list[position - ocrDirectories.size - 1]
            if (FinalImageService.isFinalImageValid(documentBean.ocrPage)) {
                if (!mActivity.isDestroyed()) {
                    showIcon(holder, documentBean.ocrPage.finalImage?.path ?: "")
                }
            } else {
                // Without a valid final image, the page is rebuilt and saved through
                // FinalImageService on the IO dispatcher. The result is written back into
                // documentBean, so a later bind finds it valid. Control then returns to Main to
                // load the icon.
                mLifecycle.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        val ocrPage = documentBean.ocrPage
                        documentBean.ocrPage =
                            with(FinalImageService) { ocrPage.getFinalImageOcrPageSaveDatabase() }
                    }
                    // If the rebuilt page still has no valid final image, the document's thumbnail
                    // file is shown instead; an empty path is passed when either is null.
                    if (FinalImageService.isFinalImageValid(documentBean.ocrPage)) {
                        // The activity can be destroyed while the IO work runs. In that case the
                        // coroutine ends without touching Glide.
                        if (mActivity.isDestroyed()) {
                            return@launch
                        }
                        showIcon(holder, documentBean.ocrPage.finalImage?.path ?: "")
                    } else {
                        showIcon(holder, documentBean.ocrDocument.thumbNetImage?.file ?: "")
                    }
                }
            }
        }


        holder.title.text = "" + list[position - ocrDirectories.size - 1].ocrDocument.name
        holder.time.text = "" +
                TimeUtils.formatToSecond(
                    list[position - ocrDirectories.size - 1].ocrDocument.lastModifiedTime
                )
        // The tag is shown only for a non-null, non-empty docType. Its fill and stroke colours and
        // its label come from docType together with subType.
        if (list[position - ocrDirectories.size - 1].ocrDocument.docType != null &&
            !TextUtils.isEmpty(list[position - ocrDirectories.size - 1].ocrDocument.docType)
        ) {
            holder.tagview.setVisibility(View.VISIBLE)
            val colorResource: Pair<Int, Int> = TagUtils.getColorsByName(
                list[position - ocrDirectories.size - 1].ocrDocument.docType,
                list[position - ocrDirectories.size - 1].ocrDocument.subType
            )
            val colorResIdFill = colorResource.first
            val colorResIdStroke = colorResource.second
            holder.tagview.setTagTextView_Color(mContext.getResources().getColor(colorResIdFill))
            holder.tagview.setTagTextView_StorkeColor(mContext.getResources().getColor(colorResIdStroke))
            holder.tagview.setText(
                TagUtils.getTagNameByName(
                    list[position - ocrDirectories.size - 1].ocrDocument.docType,
                    list[position - ocrDirectories.size - 1].ocrDocument.subType
                )
            )
            holder.tagview.refresh()
        } else {
            holder.tagview.setVisibility(View.GONE)
        }

        holder.pagenumber.text = "" +
                list[position - ocrDirectories.size - 1].ocrDocument.pageCount
        // The mark icon follows selectDocId rather than the bean's isSelected flag.
        if (list[position - ocrDirectories.size - 1].ocrDocument.id == selectDocId){
            holder.mImgSelect.setImageResource(R.drawable.select)
        }else{
            holder.mImgSelect.setImageResource(R.drawable.unselect)
        }
        // The listener captures this bind's position. It stays valid because setList and reset
        // redraw every row.
        holder.body.setOnClickListener {
            // Tapping the marked document clears the mark. Tapping another document moves the
            // mark: the old row, if any, is redrawn so its icon turns back to unselected. The
            // listener is told in both cases, and the tapped row is redrawn to show its new state.
            if (list[position - ocrDirectories.size - 1].ocrDocument.id == selectDocId){
                selectDocId = 0
                selectP = -999
            }else {
                selectDocId = list[position - ocrDirectories.size - 1].ocrDocument.id
                if (selectP != -999) {
                    // A list element is passed as the payload. The payload overload only checks
                    // whether payloads are empty, so the element itself is never read.
                    notifyItemChanged(selectP,list[selectP - ocrDirectories.size - 1])
                }
                selectP = position
            }
            onItemClick.onCheck(position - ocrDirectories.size - 1,list[position - ocrDirectories.size - 1].ocrDocument)
            notifyItemChanged(position,list[position - ocrDirectories.size - 1])
        }

    }
    @SuppressLint("SetTextI18n")
    private fun setToolSelect(holder: RecyclerView.ViewHolder, position: Int) {
        if (list[position - ocrDirectories.size - 1].isSelected) {
            (holder as ViewHolderDoc).mImgSelect.setImageResource(R.drawable.select)
        } else {
            (holder as ViewHolderDoc).mImgSelect.setImageResource(R.drawable.unselect)
        }
    }
    @SuppressLint("SetTextI18n")
    private fun setTop(holder: RecyclerView.ViewHolder, position: Int) {
        // Three reserved negative directory ids get their own icons; every other id gets the plain
        // folder icon.
        if (ocrDirectories[position - 1].id == -4000L) {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.icon_card_folder)
        } else if (ocrDirectories[position - 1].id == -9999L) {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.icon_local_folder)
        } else if (ocrDirectories[position - 1].id == -5000L) {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.icon_id_photo_folder)
        } else {
            (holder as ViewHolderDir).icon.setImageResource(R.drawable.folder_bg)
        }
        // The dotted line is shown only under the last directory row. Example: with 3 directories,
        // that row is at position 3, since 3 - 1 == 3 - 1.
        if (position - 1==ocrDirectories.size-1){
            holder.dottedline.visibility = View.VISIBLE
        }else{
            holder.dottedline.visibility = View.GONE
        }
        holder.title.text = "" + ocrDirectories[position - 1].name
        holder.pagenumber.text = "" + ocrDirectories[position - 1].childCount
        if (ocrDirectories[position - 1].id == -9999L) {
            holder.folder_setting.visibility = View.INVISIBLE
        } else {
            holder.folder_setting.visibility = View.INVISIBLE
        }
        //item的单击事件   /*打开文件夹*/
        holder.body.setOnClickListener{
            // Passes the adapter position, not the directory index, which is position - 1.
            onItemClick.onOcrDirectoryClick(
                position,
                ocrDirectories[position - 1]
            )
        }

    }

    override fun getItemCount(): Int {
        // One add row, plus every directory and every document. Example: 2 directories and 3
        // documents give 6 rows.
        return ocrDirectories.size + list.size + 1
    }
    override fun getItemViewType(position: Int): Int {
            // Position 0 is the add row, positions 1 through ocrDirectories.size are directories,
            // and everything after is a document.
            if (position == 0) {
                return TYPE_Add
            }else if (position > 0 && position <= ocrDirectories.size){
                return TYPE_Dir
            }else{
                return TYPE_Doc
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Each holder is marked non-recyclable. It is not handed to another position, so the icon
        // coroutine started in setTool writes into the row it was started for.
        holder.setIsRecyclable(false)
        if (holder is ViewHolderDir) {
            setTop(holder, position)
        } else if (holder is ViewHolderDoc) {
            setTool(holder, position)
        } else if (holder is ViewHolderAdd) {
            setAdd(holder, position)
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemViewType = viewType
        var holder: RecyclerView.ViewHolder
        if (itemViewType == TYPE_Dir) {
            val layout = getLayout(mContext, R.layout.item_document_ver1)
            holder = ViewHolderDir(layout)
        } else if (itemViewType == TYPE_Add) {
            val layout = getLayout(mContext, R.layout.item_document_split_add)
            holder = ViewHolderAdd(layout)
        } else {
            val layout = getLayout(mContext, R.layout.item_document_ver2)
            holder = ViewHolderDoc(layout)
        }

        return holder
    }
    inner class ViewHolderAdd(view: View) : RecyclerView.ViewHolder(view) {
        var body : RelativeLayout = view.findViewById(R.id.body)
        var icon : RoundImageView = view.findViewById(R.id.icon)
        var title : TextView = view.findViewById(R.id.title)
    }

    inner class ViewHolderDir(view: View) : RecyclerView.ViewHolder(view) {
        var body : RelativeLayout = view.findViewById(R.id.body)
        var icon : RoundImageView = view.findViewById(R.id.icon)
        var title : TextView = view.findViewById(R.id.title)
        var pagenumber : TextView = view.findViewById(R.id.pagenumber)
        var folder_setting : ImageView = view.findViewById(R.id.folder_setting)
        var dottedline : View = view.findViewById(R.id.dottedline)
        var mask : ImageView = view.findViewById(R.id.mask)
    }

    inner class ViewHolderDoc(view: View) : RecyclerView.ViewHolder(view) {
        var body : RelativeLayout = view.findViewById(R.id.body)
        var icon : RoundImageView = view.findViewById(R.id.icon)
        var title : TextView = view.findViewById(R.id.title)
        var time : TextView = view.findViewById(R.id.time)
        var pagenumber : TextView = view.findViewById(R.id.pagenumber)
        var tagview : TagTextView = view.findViewById(R.id.tagview)
        var mImgSelect : AppCompatImageView = view.findViewById(R.id.cb)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {

    }

    fun reset() {
        selectDocId = 0
        selectP = -999
        notifyDataSetChanged()
    }

    fun setList(ocrDirectoryList: List<OcrDirectory>, list: List<DocumentBean>) {
        // Both lists are copied with toList, so later changes to the caller's lists don't alter
        // what the adapter shows until setList is called again.
        this.ocrDirectories = ocrDirectoryList.toList()
        this.list = list.toList()
        // The selection is cleared because the positions and ids of the new lists may not match
        // the old mark.
        selectDocId = 0
        selectP = -999
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        // With no payloads this defers to the full bind. With payloads it runs the same setters,
        // so a partial update still rebinds the whole row.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
        } else {
            if (holder is ViewHolderDir) {
                setTop(holder, position)
            } else if (holder is ViewHolderDoc) {
                setTool(holder, position)
            } else if (holder is ViewHolderAdd) {
                setAdd(holder, position)
            }
        }
    }
}
