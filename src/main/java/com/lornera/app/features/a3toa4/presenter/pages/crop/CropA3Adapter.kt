/*
 * Shows one croppable image per list item and reports edited crop corners back as coordinates that
 * do not depend on rotation. setData replaces the whole list. On bind, Glide loads the image path
 * and the bitmap is rotated by rotateFlag quarter turns. Any stored relative points are rotated
 * the same way and scaled to drawable pixels before they are handed to CropImageView. When a drag
 * ends, the pixel points are made relative again, rotated back with the negated flag, and passed
 * with the image id to the listener set through setCallback.
 */
package com.lornera.app.features.a3toa4.presenter.pages.crop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.scan.model.A3ImageId
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.lornera.app.databinding.HolderEditCropBinding
import com.lornera.common.utils.EditUtils
import com.lornera.common.views.CropImageView
import com.taldetia.core.common.geometry.toPixelPoint
import com.taldetia.core.common.geometry.toRelativePointF

/**
 * 裁切适配器, 使用CropImageView
 */
class CropA3Adapter : RecyclerView.Adapter<CropA3Adapter.Holder>() {
    private var callback: OnCropListener? = null

    fun interface OnCropListener {
        fun onCrop(imageId: A3ImageId, normalizedPoints: List<PointF>)
    }

    private var data: List<CropA3AdapterData> = emptyList()

    /**
     * Replaces the list and rebinds every item, so callers must pass the full list each time.
     */
    fun setData(data: List<CropA3AdapterData>) {
        Log.d("Eagle", "set data $data")
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Maps a relative point (0..1 on each axis) by the direction that EditUtils.getPositiveDirect
     * gives for the flag. For example, with direction 1, (0.2, 0.3) becomes (0.7, 0.2).
     * onPointMoveEnd passes the negated flag to map points back.
     */
    private fun rotatePoint(point: PointF, rotateFlag: Int): PointF {
        val d = EditUtils.getPositiveDirect(rotateFlag)
        return when (d) {
            0 -> PointF(point.x, point.y)
            1 -> PointF(1 - point.y, point.x)
            2 -> PointF(1 - point.x, 1 - point.y)
            3 -> PointF(point.y, 1 - point.x)
            else -> PointF(point.x, point.y)
        }
    }

    inner class Holder(val binding: HolderEditCropBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(HolderEditCropBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        Log.d("Eagle", "onBindViewHolder rotate flag = ${item.rotateFlag}")
        // Clears any pending load on a recycled holder, so a late result from an earlier item does
        // not land in this view.
        Glide.with(holder.binding.image).clear(holder.binding.image)
        Glide.with(holder.binding.image).asBitmap().load(item.image).fitCenter().into(object : CustomViewTarget<CropImageView, Bitmap>(holder.binding.image) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val matrix = Matrix()
                Log.d("Eagle", "onResourceReady rotate flag = ${item.rotateFlag}")
                matrix.setRotate(item.rotateFlag * 90f)
                val b = Bitmap.createBitmap(resource, 0, 0, resource.width, resource.height, matrix, false)
                val view = (view as CropImageView)
                view.setImageToCrop(b)
                // Read after setImageToCrop, so relative points are scaled to the rotated bitmap's
                // drawable size.
                val size = Size(view.drawable.intrinsicWidth, view.drawable.intrinsicHeight)
                item.normalizedPoints?.let {
                    val rotatedPoints = it.map { pointF -> rotatePoint(pointF, item.rotateFlag) }
                    val points = rotatedPoints.map { pointF -> pointF.toPixelPoint(size.width, size.height) }.toTypedArray()
                    view.setCropPoints(points)
                }
                view.invalidate()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }

        })
        holder.binding.image.setPointMoveCallback(object : CropImageView.PointMoveCallback {
            override fun onPointMove(points: Array<out Point>?) {
            }

            override fun onPointMoveEnd(points: Array<out Point>?, moveType: Int, pointType: CropImageView.DragPointType?) {
                // With no points to report, the listener is not called.
                points ?: return
                val w = holder.binding.image.drawable.intrinsicWidth
                val h = holder.binding.image.drawable.intrinsicHeight
                callback?.onCrop(item.imageId, points.map { p ->
                    // 基于图像转百分比坐标
                    val pf = p.toRelativePointF(w, h)
                    rotatePoint(pf, -item.rotateFlag)
                })
            }
        })
    }

    override fun getItemCount(): Int = data.size

    fun setCallback(callback: OnCropListener?) {
        this.callback = callback
    }

    /**
     * normalizedPoints is null when there is no stored crop; then no crop points are set on the
     * view.
     */
    data class CropA3AdapterData(val imageId: A3ImageId, val image: String, val rotateFlag: Int, val normalizedPoints: List<PointF>?)
}
