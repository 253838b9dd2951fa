/*
 * Shows each page of a document as a rotated thumbnail in a RecyclerView, with a checkbox for
 * selection and a 1-based page number. When an item is bound and the adapter's mRecyclerView is
 * attached, one of two things happens. If the entry already has a valid image path, Glide decodes
 * it and the bitmap is rotated. Otherwise, but only while SCROLL_STATE is idle, a final image path
 * is built on the IO dispatcher and then loaded the same way. The image view's tag holds the
 * page's thumbPath, and every async callback compares against it so a bitmap is only set on the
 * view that still shows that page.
 */
package com.lornera.app.views.document.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import com.lornera.app.views.recognition.bean.PageRotate
import com.lornera.common.base.adapter.RVBaseAdapter
import finalimage.FinalImageParam
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentPageRotateAdapter(
    private val mActivity: Activity,
    private val mContext: Context,
    private val mLifecycle: LifecycleCoroutineScope,
    private var mData: MutableList<PageRotate>,
    private val mListener: AdapterListener
) : RVBaseAdapter<DocumentPageRotateAdapter.DemoViewHolder>() {
    /**
     * Public so the owner can set it. While it is anything other than SCROLL_STATE_IDLE, an entry
     * without a valid image file gets no path built during binding, and its image stays as it is
     * until the item is bound again.
     */
    var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        val view = getLayout(mContext, R.layout.item_document_page_rotate, parent)
        return DemoViewHolder(view)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        // Keeps this holder out of the recycled pool, so a view is not handed to another position
        // while a load for it is still pending.
        holder.setIsRecyclable(false)
        onBindItemViewHolder(holder, position, mData[position])
    }

    override fun onBindViewHolder(
        holder: DemoViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        holder.setIsRecyclable(false)
        // Both branches do the same full bind; a payload does not narrow what gets updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindItemViewHolder(holder, position, mData[position])
        }
    }

    private fun onBindItemViewHolder(holder: DemoViewHolder, position: Int, entry: PageRotate) {
        // Set before any load starts, so each callback can tell whether this view still belongs to
        // the same page.
        holder.mImg.tag = entry.page.thumbPath
        // When detached, no image load starts, but the checkbox, click listener and index below
        // are still set.
        if (mRecyclerView.isAttachedToWindow) {
            if (ImageEngine2.isValidImageFile(entry.path)) {
                // Glide refuses to start a load for a destroyed activity, so the bind returns here
                // and also skips the checkbox and index updates.
                if (mActivity.isDestroyed) {
                    return
                }
                Glide
                    .with(holder.mImg)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(entry.path)
                    .placeholder(R.drawable.ic_homedoc_placeholder)
                    .error(R.drawable.ic_homedoc_placeholder)
                    .override(holder.itemView.width, holder.itemView.width)
                    .encodeQuality(70)
                    .clone()
                    .into(object : CustomViewTarget<AppCompatImageView, Bitmap>(holder.mImg) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            // Makes a mutable copy in the bitmap's own config, so the resource
                            // Glide owns is never passed on. A null config gives a null copy.
                            val copy = resource.config?.let { resource.copy(it, true) }
                            holder.mImg.run {
                                // Negative angles are moved into the 0–360 range, so -90 becomes
                                // 270 while 90 stays 90. The rotation pivots on 0,0, and in this
                                // branch it runs inside the Glide callback itself.
                                val bmp = ImageUtils.rotate(
                                    copy,
                                    if (entry.rotate >= 0f) entry.rotate else entry.rotate + 360,
                                    0f,
                                    0f
                                )
                                // The bitmap is only set after re-checking the activity, the tag
                                // and the path, because the view may have been rebound to another
                                // page by then.
                                post {
                                    if (mActivity.isDestroyed) {
                                        return@post
                                    }
                                    if (entry.page.thumbPath == holder.mImg.tag && ImageEngine2.isValidImageFile(
                                            entry.path
                                        )
                                    ) {
                                        holder.mImg.setImageBitmap(bmp)
                                    }
                                }
                            }
                        }
                    })
            } else {
                // Building a path may be costly, so it is skipped while the list is scrolling.
                if (SCROLL_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    mLifecycle.launch(Dispatchers.Main) {
                        withContext(Dispatchers.IO) {
                            // The path is stored back into the entry, so the next bind of this
                            // page takes the direct Glide branch.
                            entry.path = FinalImageService.getFinalImagePathAsync(
                                entry.page,
                                FinalImageParam(
                                    finalImageZoomType = FinalImageZoomType.none
                                )
                            )
                        }
                        // The activity can be destroyed while the IO work is suspended.
                        if (mActivity.isDestroyed) {
                            return@launch
                        }
                        // Loads only if the view still shows this page and a usable file came
                        // back. If the file is invalid, the view keeps its current image.
                        if (entry.page.thumbPath == holder.mImg.tag && ImageEngine2.isValidImageFile(
                                entry.path
                            )
                        ) {
                            Glide
                                .with(holder.mImg)
                                .asBitmap()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .load(entry.path)
                                .placeholder(R.drawable.ic_homedoc_placeholder)
                                .error(R.drawable.ic_homedoc_placeholder)
                                .override(holder.itemView.width, holder.itemView.width)
                                .encodeQuality(70)
                                .clone()
                                .into(object :
                                    CustomViewTarget<AppCompatImageView, Bitmap>(holder.mImg) {
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                    }

                                    override fun onResourceCleared(placeholder: Drawable?) {
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap, transition: Transition<in Bitmap>?
                                    ) {
                                        // The copy is made here, while Glide still holds the
                                        // resource for this target; rotating runs on the IO
                                        // dispatcher, and only setting the bitmap returns to the
                                        // view thread.
                                        val copy =
                                            resource.config?.let { resource.copy(it, true) }
                                        // Unlike the direct branch, the rotation here runs on the
                                        // IO dispatcher, and only setImageBitmap is posted back to
                                        // the view.
                                        mLifecycle.launch(Dispatchers.IO) {
                                            holder.mImg.run {
                                                val bmp = ImageUtils.rotate(
                                                    copy,
                                                    if (entry.rotate >= 0f) entry.rotate else entry.rotate + 360,
                                                    0f,
                                                    0f
                                                )
                                                post {
                                                    if (mActivity.isDestroyed) {
                                                        return@post
                                                    }
                                                    if (entry.page.thumbPath == holder.mImg.tag && ImageEngine2.isValidImageFile(
                                                            entry.path
                                                        )
                                                    ) {
                                                        holder.mImg.setImageBitmap(bmp)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        }

        // Selection is read from the entry on every bind. Toggling it is left to the listener.
        holder.mCheckBox.isChecked = entry.isSelected
        holder.itemView.setOnClickListener {
            // The position is captured when the item is bound, so it can be stale after items move
            // until the next rebind.
            mListener.onSelect(position)
        }
        holder.mCheckBox.visibility = View.VISIBLE
        // Shows a 1-based number, so position 0 displays "1".
        holder.mTxtIndex.text = "${position + 1}"
    }

    override fun getItemCount() = mData.size

    override fun getItemViewType(position: Int) = super.getItemViewType(position)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
    }

    /**
     * Both the list swap and the notify are posted to the RecyclerView. Until that runnable runs,
     * getItemCount and binding still use the old list.
     */
    fun refresh(data: MutableList<PageRotate>) {
        mRecyclerView.post {
            mData = data
            notifyDataSetChanged()
        }
    }

    /**
     * Finds the image, index text and checkbox views once per holder.
     */
    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImg: AppCompatImageView = itemView.findViewById(R.id.img)
        val mTxtIndex: TextView = itemView.findViewById(R.id.txt_index)
        val mCheckBox: CheckBox = itemView.findViewById(R.id.checkbox)
    }

    /**
     * 适配器监听
     */
    interface AdapterListener {
        /**
         * Receives the bind-time adapter position of the item that was tapped.
         */
        fun onSelect(position: Int)
    }

    /**
     * Rebinds every item without replacing the list. This suits entries changed in place, such as
     * isSelected, rotate or path.
     */
    fun notifyDataSet() {
        mRecyclerView.post { notifyDataSetChanged() }
    }
}
