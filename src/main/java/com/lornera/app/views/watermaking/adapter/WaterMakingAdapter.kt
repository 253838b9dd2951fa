/*
 * Shows each page of a watermark list in a RecyclerView and overlays its watermark once the page
 * image is on screen. Binding a row goes through setView. A page that already holds a bitmap is
 * loaded straight away with Glide. Otherwise a coroutine renders the bitmap on a background
 * dispatcher, stores it on the WaterBean, checks that the holder still shows the same page, and
 * then loads it. The view's tag carries the bound page's thumbPath so that stale renders can be
 * detected. setIndex and setList replace data and post a change notification for one row.
 */
package com.lornera.app.views.watermaking.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.service.finalImage.FinalImageZoomType
import com.lornera.app.views.document.bean.DocDetailPageEntry
import com.lornera.app.views.watermaking.bean.WaterBean
import com.lornera.app.views.watermaking.view.WaterMakingView
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.doc.entity.OcrPage
import finalimage.FinalImageParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WaterMakingAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mLifecycle: LifecycleCoroutineScope,
    private var mImages: MutableList<WaterBean>,
    private var mLayoutStyle: LayoutStyle = LayoutStyle.CUSTOM,
    private var width: Int,
    private var height: Int,
    private val mListener: AdapterListener
) : RVBaseAdapter<WaterMakingAdapter.DemoViewHolder>() {
    /**
     * Starts idle and is overwritten with each state passed to onScrollStateChanged.
     */
    private var SCROLL_STATE = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Host callbacks; of these, this adapter itself calls only onScrollStateChanged.
     */
    interface AdapterListener {
        fun onItemClick(position: Int)
        fun onIdentifyClick(position: Int)

        fun onItemMoveEnd(position: Int, data: ArrayList<DocDetailPageEntry>)

        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
    }

    /**
     * The WaterMakingView lookup is done once, when the holder's view is created, and reused on
     * every bind.
     */
    class DemoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val waterMakingView: WaterMakingView = itemView.findViewById(R.id.waterMakingView)
    }

    /**
     * The state is recorded before it is forwarded to the host; the scale argument is ignored
     * here.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
        SCROLL_STATE = newState
        mListener.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {

    }

    /**
     * Follows whatever list is current, so it changes when setList swaps in a new one.
     */
    override fun getItemCount(): Int {
        return mImages.size
    }

    /**
     * Notifying from inside a layout or scroll pass makes RecyclerView throw, so the notify is
     * posted to run after it. The bean goes as the payload, so the rebind goes through the payload
     * overload.
     */
    fun setIndex(documentBean: WaterBean, index: Int) {
        mImages[index] = documentBean
        mRecyclerView?.post {
            notifyItemChanged(index, documentBean)
        }
    }

    /**
     * Replaces the whole list but notifies only one row, so index must be valid in the new list
     * when the posted block runs.
     */
    fun setList(list: MutableList<WaterBean>, index: Int) {
        mImages = list
        mRecyclerView?.post {
            notifyItemChanged(index, mImages[index])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        val view = getLayout(mContext, R.layout.item_water_making, parent)
        return DemoViewHolder(view)
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
        setView(holder, position)
    }

    /**
     * Both branches end in setView, so a payload rebind redraws the row exactly like a full bind.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: DemoViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder, position)
        }
    }

    private fun setView(
        holder: DemoViewHolder,
        position: Int
    ) {
        if (holder.waterMakingView == null) {
            return
        }
        // Marks which page this holder now shows; the async branch compares against this after
        // rendering.
        holder.waterMakingView.tag = mImages[position].ocrPage.thumbPath
        // Nothing is loaded unless the RecyclerView is attached to a window.
        if (mRecyclerView!!.isAttachedToWindow) {
            if (mImages[position].bitmap != null) {
                // Glide.with refuses a destroyed activity, so loading stops here.
                if (mActivity.isDestroyed) {
                    return
                }
                Glide.with(mActivity)
                    .load(mImages[position].bitmap)
                    .placeholder(R.drawable.ic_largerimg_placeholder)
                    .skipMemoryCache(false)
                    .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    .clone()
                    .into(object : ImageViewTarget<Drawable?>(holder.waterMakingView) {
                        // Left empty so the loaded drawable is applied only in onResourceReady;
                        // the placeholder still goes through the base target's setDrawable.
                        override fun setResource(resource: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Drawable, transition: Transition<in Drawable?>?
                        ) {
                            super.onResourceReady(resource, transition)
                            holder.waterMakingView!!.setImageDrawable(resource)
                            // The watermark is applied once, just before the next draw, after the
                            // new drawable has been laid out in the view.
                            OneShotPreDrawListener.add(holder.waterMakingView) {
                                holder.waterMakingView!!.setWaterMaking(
                                    mLifecycle,
                                    mImages[position].ocrPage.waterMark,
                                    mImages[position].ocrPage.pageType
                                )
                            }
                        }

                    })

            } else {
                // No bitmap yet: render the final page image in the background, then load it.
                mLifecycle.launch(Dispatchers.Main) {
                    // Captured on the main thread before rendering, for the rebind check after it.
                    val boundPath = mImages[position].ocrPage.thumbPath
                    // Rendering runs off the main thread. The result is kept on the bean, so later
                    // binds of this row take the direct Glide branch.
                    withContext(Dispatchers.Default) {
                        val bean = mImages[position]

                        val ocrPage: OcrPage = mImages[position].ocrPage;
                        // The watermark is not baked into the bitmap; the view draws it later
                        // through setWaterMaking.
                        val param = FinalImageParam(
                            FinalImageZoomType.zoom,
                            width,
                            height,
                            isDrawWater = false
                        )
                        bean.bitmap =
                            FinalImageService.getFinalImageBitmapAsync(ocrPage, param)
                    }
                    // The holder may have been rebound to another row while the bitmap was
                    // rendering.
                    if (holder.waterMakingView.tag != boundPath) {
                        return@launch
                    }
                    // Back on the main thread. If rendering returned no bitmap, nothing is loaded
                    // and the row keeps what it showed.
                    if (mImages[position].bitmap != null) {
                        if (mActivity.isDestroyed) {
                            return@launch
                        }
                        // Same load as the direct branch; position is the one captured at bind
                        // time.
                        Glide.with(mActivity)
                            .load(mImages[position].bitmap)
                            .placeholder(R.drawable.ic_largerimg_placeholder)
                            .skipMemoryCache(false)
                            .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                            .clone()
                            .into(object : ImageViewTarget<Drawable?>(holder.waterMakingView) {
                                override fun setResource(resource: Drawable?) {
                                }

                                override fun onResourceReady(
                                    resource: Drawable, transition: Transition<in Drawable?>?
                                ) {
                                    super.onResourceReady(resource, transition)
                                    holder.waterMakingView!!.setImageDrawable(resource)
                                    OneShotPreDrawListener.add(holder.waterMakingView) {
                                        holder.waterMakingView!!.setWaterMaking(
                                            mLifecycle,
                                            mImages[position].ocrPage.waterMark,
                                            mImages[position].ocrPage.pageType
                                        )
                                    }
                                }

                            })

                    }
                }
            }

        }

    }
}
