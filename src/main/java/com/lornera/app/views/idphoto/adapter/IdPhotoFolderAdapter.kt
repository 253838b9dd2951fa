/*
 * Shows a list of document entries as rows with a thumbnail, name, creation time, type tag and a
 * check-mark image, and reports clicks to a caller-supplied listener. Each bind goes through
 * setView. It loads the entry's image file if one exists. Otherwise, while SCROLL_STATE is idle,
 * it builds a final image in a coroutine and writes the new path back onto the entry. The caller
 * drives selection mode and data through setIndex, setList and setSelect, each of which sets the
 * shared mIsSelect flag before asking RecyclerView to rebind.
 */
package com.lornera.app.views.idphoto.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoFolderBinding
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import com.lornera.app.utils.TagUtils
import com.lornera.app.views.idphoto.bean.IdPhotoFolderEntry
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import finalimage.FinalImageParam
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment

class IdPhotoFolderAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private var mData: MutableList<IdPhotoFolderEntry>,
    private val onItemClick: IIdPhotoFolder
) : RVBaseAdapter<IdPhotoFolderAdapter.ViewHolder>() {
    private val TYPE_TITLE = 1001
    private val TYPE_DOC = 1002

    /**
     * Public so code outside this adapter can set it; setView compares it with SCROLL_STATE_IDLE
     * to decide whether to start thumbnail generation.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Selection-mode flag read on every bind to pick the check-mark image; only setIndex, setList
     * and setSelect change it.
     */
    private var mIsSelect = false

    /**
     * Each access returns the DBPageRepo object itself.
     */
    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * Every row uses the document layout, whatever the position.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_DOC
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder(viewBinding: ItemIdPhotoFolderBinding) : BaseHolder<ItemIdPhotoFolderBinding>(viewBinding)

    /**
     * The icon's tag holds the bound document id. The coroutine below compares it on completion,
     * so a thumbnail is not drawn into a holder that has since been recycled for another row.
     */
    private fun setView(holder: ViewHolder, position: Int) {
        val entry = mData[position]
        holder.viewBinding.icon.tag = entry.ocrDocument.id
        /**
         * Image loading is skipped while the adapter's RecyclerView is detached; the text, tag and
         * listeners below are still bound.
         */
        if (mRecyclerView.isAttachedToWindow) {

            if (ImageEngine2.isValidImageFile(entry.path)) {
                // Stops before starting a Glide load tied to an Activity that is already
                // destroyed.
                if (mActivity.isDestroyed) {
                    return
                }
                GlideUtils.into(
                    mActivity,
                    entry.path,
                    R.drawable.ic_homedoc_placeholder,
                    200,
                    200,
                    holder.viewBinding.icon
                )
            } else {
                // A missing thumbnail is generated only while SCROLL_STATE is idle. Otherwise the
                // icon is left unchanged until a later bind.
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    // Runs on Main so the Glide call after withContext touches views on the UI
                    // thread; the page lookup and image build run on Default.
                    mLifecycle.launch(Dispatchers.Main) {
                        withContext(Dispatchers.Default) {
                            // If the document has no first page, entry.path stays as it was, and
                            // the validity check after this block decides whether anything is
                            // drawn.
                            val imagePage = mPageRepo.getFirstPageByDocId(entry.ocrDocument.id) ?: return@withContext
                            val finalImageParam =
                                FinalImageParam(
                                    finalImageZoomType = FinalImageZoomType.none
                                )
                            // Storing the path on the entry lets a later bind find the file
                            // through isValidImageFile and load it directly instead of building it
                            // again.
                            entry.path = FinalImageService.getFinalImagePathAsync(imagePage, finalImageParam) ?: ""
                        }

                        // The Activity may have been destroyed while the background work ran.
                        if (mActivity.isDestroyed) {
                            return@launch
                        }
                        // The holder may have been rebound to another document meanwhile
                        if (entry.ocrDocument.id == holder.viewBinding.icon.tag &&
                            ImageEngine2.isValidImageFile(entry.path)
                        ) {
                            GlideUtils.into(
                                mActivity,
                                entry.path,
                                R.drawable.ic_homedoc_placeholder,
                                200,
                                200,
                                holder.viewBinding.icon
                            )
                        }
                    }
                }
            }
        }
        holder.viewBinding.title.text = entry.ocrDocument.name
        holder.viewBinding.time.text = TimeUtils.formatToSecond(entry.ocrDocument.createTime)
        /**
         * In selection mode the image follows entry.isSelect; outside it every row shows the
         * unselected image.
         */
        if (mIsSelect) {
            holder.viewBinding.cb.visibility = View.VISIBLE

            if (entry.isSelect) {
                holder.viewBinding.cb.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                holder.viewBinding.cb.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        } else {
            holder.viewBinding.cb.visibility = View.VISIBLE
            holder.viewBinding.cb.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }

        /**
         * Returns a pair of color resource ids for the type and subtype, which are resolved with
         * getColor before being passed to the tag view.
         */
        val (textColor, edgeColor) = TagUtils.getColorsByName(
            entry.ocrDocument.docType,
            entry.ocrDocument.subType
        )
        holder.viewBinding.tagview.setTagTextView_Color(mContext.resources.getColor(textColor))
        holder.viewBinding.tagview.setTagTextView_StorkeColor(
            mContext.resources.getColor(
                edgeColor
            )
        )
        /**
         * Called after both colors are set so the tag view applies them together.
         */
        holder.viewBinding.tagview.updateStyle()
        holder.viewBinding.tagview.text =
            TagUtils.getTagNameByName(
                docType = entry.ocrDocument.docType,
                subType = entry.ocrDocument.subType
            )
        /**
         * Returning true consumes the long press, so no normal click fires after it.
         */
        holder.viewBinding.body.setOnLongClickListener {
            onItemClick.onLongOcrDocumentClick(position, entry)
            true
        }
        /**
         * The handler is supplied by overriding forbidClick on this listener subclass, and it
         * passes only the OcrDocument, not the whole entry.
         */
        holder.viewBinding.body.setOnClickListener(object : ShareAlertBottomSheetDialogFragment.OnClickListener() {
            override fun forbidClick(view: View) {
                onItemClick.onOcrDocumentClick(position, entry.ocrDocument)
            }
        })
        holder.viewBinding.cb.setOnClickListener(object : ShareAlertBottomSheetDialogFragment.OnClickListener() {
            override fun forbidClick(view: View) {
                onItemClick.onCbClick(position, entry)
            }
        })
    }

    /**
     * Passing the entry as the payload routes the rebind through the payload overload of
     * onBindViewHolder.
     */
    fun setIndex(cardFolderBean: IdPhotoFolderEntry, position: Int, select: Boolean) {
        mData[position] = cardFolderBean
        mIsSelect = select
        notifyItemChanged(position, mData[position])
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list show up here only after the next notify.
     */
    fun setList(cards: MutableList<IdPhotoFolderEntry>, select: Boolean) {
        mData = cards
        mIsSelect = select

        notifyDataSetChanged()
    }

    /**
     * Rebinds every row so each check-mark image reflects the new mode.
     */
    fun setSelect(select: Boolean) {
        mIsSelect = select
        notifyItemRangeChanged(0, mData.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ItemIdPhotoFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        setView(holder, position)
    }

    /**
     * Both branches end in setView, so a payload update redraws the whole row, just as a full bind
     * does.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder, position)
        }
    }

    /**
     * Both scroll callbacks are empty, so this adapter never changes SCROLL_STATE itself.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    /**
     * In all three callbacks, p is the position captured when the row was last bound.
     */
    interface IIdPhotoFolder {
        fun onCbClick(p: Int, entry: IdPhotoFolderEntry)
        fun onLongOcrDocumentClick(p: Int, entry: IdPhotoFolderEntry)
        fun onOcrDocumentClick(p: Int, ocrDocument: OcrDocument)
    }

}
