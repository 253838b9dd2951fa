/*
 * Shows a list of image paths as zoomable pages, with Glide loading each path fit-centered into a
 * ZoomImageView. A touch listener on every holder reports the current scale to the listener and
 * decides whether the parent may intercept the gesture. The last raw pointer X and Y are kept in
 * adapter fields that all holders share. The public update methods post their notifications to the
 * attached RecyclerView, and setImages, updateImage and resetMatrix then report a zoom of 1.0. A
 * RESET_MATRIX payload animates the page back to scale 1 instead of reloading the image.
 */
package com.lornera.app.views.cardfolder.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.lornera.app.R
import com.lornera.common.views.imageview.ITouchBase
import com.lornera.common.views.imageview.ZoomImageView

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

class ScanCopyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class PayLoad {
        RESET_MATRIX,
    }

    interface Listener {
        fun onHandleScale(scale: Float)

        fun onZoom(scale: Float)
    }

    companion object {
        const val TAG = "ScanCopyAdapter"
    }

    private var mListener: Listener? = null

    private var mRecyclerView: RecyclerView? = null

    private var mImages: MutableList<String> = ArrayList()

    /**
     * Last raw pointer X seen by any holder; starts at -1 until the first touch event arrives.
     */
    private var mPointLastX: Float = -1f

    private var mPointLastY: Float = -1f

    override fun getItemCount(): Int {
        return mImages.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Holder

        // Requests full 32-bit ARGB decoding, which is applied as the default options for this
        // Glide request.
        val options =
            RequestOptions().format(DecodeFormat.PREFER_ARGB_8888) as RequestOptions

        Glide.with(holder.image)
            .applyDefaultRequestOptions(options)
            .load(mImages[position])
            .fitCenter()
            .into(holder.image)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val layout =
            layoutInflater.inflate(R.layout.holder_zoom_image, parent, false)

        return Holder(layout).apply {
            image.apply {
                setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)

                setOnTouchListener { v, event ->
                    if (v is ZoomImageView) {
                        mListener?.onHandleScale(v.scale)

                        // Keep the parent from intercepting while pinching or while the zoomed image can still scroll
                        v.parent.requestDisallowInterceptTouchEvent(
                            if (event.pointerCount > 1) {
                                true
                            } else {
                                // With a single pointer, touches are kept from the parent only
                                // while the page is zoomed past 1.0 and canScroll accepts the
                                // horizontal delta; e.g. last X 300 and now 280 passes -20.
                                v.scale > 1.0f && v.canScroll((event.rawX - mPointLastX).toInt())
                            },
                        )
                    }

                    mPointLastX = event.rawX
                    mPointLastY = event.rawY

                    // Returning false leaves the event to the view's own touch handling, so pinch
                    // and pan still work.
                    false
                }

                setZoomListener(
                    object : ITouchBase.TouchZoomListener {
                        override fun onZoom(scale: Float) {
                            mListener?.onZoom(scale)
                        }

                        override fun onZoomAnimationCompleted(scale: Float) {
                        }

                        override fun onZoomEnd() {
                        }
                    },
                )
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        mRecyclerView = null
    }

    fun resetMatrix(position: Int) {
        // Positions outside the list, e.g. -1 or the list size, are ignored silently.
        if (position !in mImages.indices) {
            return
        }

        // When the adapter is detached, mRecyclerView is null, so neither the notification nor the
        // onZoom(1.0f) callback happens.
        mRecyclerView?.post {
            notifyItemChanged(
                position,
                PayLoad.RESET_MATRIX,
            )

            mListener?.onZoom(1.0f)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(data: List<String>) {
        // Copies the input list, so later changes to the caller's list do not reach the adapter.
        this.mImages = data.toMutableList()
        notifyDataSetChanged()

        mRecyclerView?.post {
            mListener?.onZoom(1.0f)
        }
    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    fun updateImage(
        position: Int,
        imagePath: String,
    ) {
        // The position must be within the current list; there is no bounds check here.
        mImages[position] = imagePath

        mRecyclerView?.post {
            // Payload 0 is not RESET_MATRIX, so the partial bind falls through to a full rebind
            // that loads the new path.
            notifyItemChanged(
                position,
                0,
            )

            mListener?.onZoom(1.0f)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is inspected; any other merged payloads are ignored.
            when (payloads[0]) {
                PayLoad.RESET_MATRIX -> {
                    (holder as Holder).image.zoomTo(1.0f, 200f)
                }

                else -> {
                    onBindViewHolder(holder, position)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up on first access and cached for the holder's lifetime.
         */
        val image: ZoomImageView by lazy {
            itemView.findViewById(R.id.image)
        }
    }
}
