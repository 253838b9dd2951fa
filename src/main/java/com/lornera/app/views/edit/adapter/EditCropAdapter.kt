/*
 * Runs a paged crop editor. Each item shows one original image in a CropImageView, rotated by its
 * bean's direct value, with crop handles and detected lines drawn over it. Several lists are kept
 * in step with mBeans and indexed by item position: detect mode, dirty flag, last crop state, last
 * direction, cut state and dragged handles. setData replaces all of them, and addBeans inserts
 * into each at the same index. rotateLeft, setCropAuto and setCropFull update a bean, set its
 * dirty flag and post a payload refresh. A handle drag in the view writes points back in unrotated
 * image coordinates.
 */
package com.lornera.app.views.edit.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.lornera.app.R
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.DocBorderBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.app.views.edit.bean.DocLineSegBean
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.CutState
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.EditUtils
import com.lornera.common.views.CropImageView
import com.lornera.common.views.CropImageView.DragPointType
import com.lornera.lib_database.type.CropButtonState
import com.taldetia.core.yscore.card.CardService
import com.taldetia.core.yscore.doc.DocService2
import app.common.Line
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Being a KoinComponent lets get<CardService>() and get<DocService2>() in setCropAuto resolve
 * their services from Koin.
 */
class EditCropAdapter : RecyclerView.Adapter<EditCropAdapter.EditCropHolder>(), KoinComponent {
    companion object {
        const val TAG = "EditCropAdapter"
    }

    /**
     * The listener is called at the end of a drag, after the bean's points, crop state and dirty
     * flag have been updated, with the holder's current adapter position.
     */
    interface PointMovedListener {
        fun onPointMoveEnd(index: Int)
    }

    /**
     * The entry only changes the reported page name after a drag: COMMON_CROP adds the "_common"
     * suffix.
     */
    enum class Entry {
        EDIT_CROP,
        COMMON_CROP
    }

    /**
     * CROP_POINTS refreshes only the handles. ROTATE, or any payload other than CROP_POINTS, falls
     * through to a full rebind that reloads and rotates the bitmap.
     */
    enum class PAYLOAD {
        CROP_POINTS,
        ROTATE
    }

    class EditCropHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val image by lazy { itemView.findViewById<CropImageView>(R.id.image) }
    }
    /**
     * This is set only while the adapter is attached. Every notify call is posted through it, so
     * changes made while detached update the data but notify nothing.
     */
    private var mRecyclerView: RecyclerView? = null
    private var mPointMovedListener: PointMovedListener? = null
    private var mBeans: MutableList<CropBean> = mutableListOf()
    private var mDetectBorderMode = mutableListOf<DetectBorderMode>()
    private var mEntry= Entry.EDIT_CROP
    /**
     * A flag becomes true when an edit moves a value away from its last recorded one. It stays
     * true until resetDirtyFlags clears it.
     */
    private var mDirtyFlags = mutableListOf<Boolean>()
    /**
     * This holds the last crop state recorded per item. setCropAuto, setCropFull and a drag each
     * overwrite it after comparing against it.
     */
    private var mOriginCropButtonState = mutableListOf<CropButtonState>()
    /**
     * This holds the last direction recorded per item. rotateLeft updates it, and the crop-state
     * methods compare against it.
     */
    private var mOriginDirectFlags = mutableListOf<Int>()
    /**
     * The cut state is taken from setData or addBeans and never updated, so updateCutState always
     * compares with that first value.
     */
    private var mOriginCutState = mutableListOf<CutState>()
    /**
     * This holds the handle types dragged per item since the last clearMovePointRecord. It is
     * passed to BorderUtils.contractPoints when points are mapped back.
     */
    private var mMovePointRecord = mutableListOf<MutableSet<DragPointType>>()

    fun rotateLeft(index: Int) {
        // direct counts quarter turns, because the bind rotates the bitmap by direct * 90 degrees.
        // Taking one away turns a quarter to the left, and the result is passed through
        // EditUtils.getPositiveDirect.
        mBeans[index].direct = EditUtils.getPositiveDirect(mBeans[index].direct - 1)
        if (mOriginDirectFlags[index] != mBeans[index].direct) {
            mDirtyFlags[index] = true
        }
        // The new direction becomes the reference, so later crop-state changes compare against it
        // rather than the first direction.
        mOriginDirectFlags[index] = mBeans[index].direct
        // A full rebind reloads and rotates the bitmap. The stored points stay in unrotated
        // coordinates and are mapped again by getDirectPoints.
        mRecyclerView?.post {
            notifyItemChanged(index, PAYLOAD.ROTATE)
        }
    }

    /**
     * Detection runs only while detectionPoints is null. After that, the cached points and lines
     * are applied again without calling a service.
     */
    fun setCropAuto(index: Int, finishCallback: () -> Unit) {
        if (mBeans[index].detectionPoints == null) {
            // The coroutine runs in a fresh Main scope: detection runs on Default and the result
            // is applied back on Main.
            CoroutineScope(Dispatchers.Main).launch {
                // Any mode other than DOC uses card detection.
                if (mDetectBorderMode[index] != DetectBorderMode.DOC) {
                    val cardPoints = withContext(Dispatchers.Default) {
                        val detectResult = get<CardService>().detectCards(mBeans[index].oriImage).getOrNull()
                        // This gives the box points of the first detected card. It is null when
                        // detection fails or finds no card.
                        detectResult?.cards?.takeIf { it.isNotEmpty() }?.get(0)?.box?.points
                    }
                    // An empty list still goes through onDetectBorderDone. The item becomes auto
                    // with empty points and detectionPoints, so hasDetectedBorder then returns
                    // true and later calls reuse the empty result.
                    onDetectBorderDone(index, cardPoints ?: emptyList(), emptyList(), finishCallback)
                } else {
                    val piaDocData = withContext(Dispatchers.Default) {
                        val detectDocResult = get<DocService2>().detectDocFromPath(mBeans[index].oriImage).getOrNull()
                        detectDocResult
                    }

                    // On a document detection failure nothing is stored. detectionPoints stays
                    // null, so the next call tries again, and finishCallback runs at once instead
                    // of being posted.
                    if (piaDocData == null) {
                        // 检测出错
                        finishCallback()
                        return@launch
                    }
                    // Boxes and line segments are wrapped into a DocBorderResult. Its
                    // getDocBorderPoints and getLines supply the values that are stored.
                    val bordeList = piaDocData.boxes.map { DocBorderBean(it.coords, 100) }
                    val linesList = piaDocData.lines.map { DocLineSegBean(it.coords) }
                    val border = DocBorderResult(bordeList, linesList)
                    onDetectBorderDone(index, border.getDocBorderPoints(), border.getLines(), finishCallback)
                }
            }
        } else {
            // The cached detection is reapplied, for example after setCropFull cleared points or a
            // drag replaced them.
            onDetectBorderDone(index, mBeans[index].detectionPoints!!, mBeans[index].lines, finishCallback)
        }
    }

    /**
     * detectionPoints keeps the result so that a later auto crop needs no new detection.
     * completion runs inside the posted block, after the refresh has been requested.
     */
    private fun onDetectBorderDone(position: Int, points: List<Point>, lines: List<Line>, completion: () -> Unit) {
        mBeans[position].points = points
        mBeans[position].detectionPoints = points
        mBeans[position].cropButtonState = CropButtonState.auto
        mBeans[position].lines = lines
        // The dirty flag is set when the crop state or direction changed, and an earlier value
        // (a rotation or a cut-state change) is kept.
        mDirtyFlags[position] = mDirtyFlags[position] || (mOriginCropButtonState[position] != CropButtonState.auto || mOriginDirectFlags[position] != mBeans[position].direct)
        // Auto becomes the reference, so a second auto crop does not set the flag by itself.
        mOriginCropButtonState[position] = CropButtonState.auto
        mRecyclerView?.post {
            notifyItemChanged(position, PAYLOAD.CROP_POINTS)
            completion()
        }
    }

    /**
     * This is also true after a card detection that found nothing, because an empty list was
     * stored.
     */
    fun hasDetectedBorder(index: Int): Boolean {
        return mBeans[index].detectionPoints != null
    }

    fun setCropFull(index: Int) {
        // Null points remove the handles: the CROP_POINTS bind calls setCropPoints(null).
        // detectionPoints is kept for a later auto crop.
        mBeans[index].points = null
        mBeans[index].cropButtonState = CropButtonState.all
        // For example, an auto item whose direction is unchanged compares auto with all, so the
        // flag becomes true.
        mDirtyFlags[index] = mDirtyFlags[index] || (mOriginCropButtonState[index] != CropButtonState.all || mOriginDirectFlags[index] != mBeans[index].direct)
        mOriginCropButtonState[index] = CropButtonState.all
        mRecyclerView?.post {
            notifyItemChanged(index, PAYLOAD.CROP_POINTS)
        }
    }

    /**
     * After clearing, contractPoints treats no handle as moved until the next drag adds one.
     */
    fun clearMovePointRecord(index: Int) {
        mMovePointRecord[index].clear()
    }

    /**
     * detectBorderModes must have the same size as beans so that every list stays aligned. New
     * items start clean, with reference values taken from their beans.
     */
    fun addBeans(position: Int, beans: List<CropBean>, detectBorderModes: List<DetectBorderMode>) {
        mBeans.addAll(position, beans)
        mDetectBorderMode.addAll(position, detectBorderModes)
        beans.forEachIndexed { i, it ->
            mDirtyFlags.add(position + i, false)
            mOriginCropButtonState.add(position + i, it.cropButtonState)
            mOriginDirectFlags.add(position + i, it.direct)
            mOriginCutState.add(position + i, it.cutState)
            mMovePointRecord.add(position + i, mutableSetOf())
        }
        mRecyclerView?.post {
            notifyItemRangeInserted(position, beans.size)
        }
    }

    /**
     * Nothing is notified here. The flag is only ever set, so setting the first cut state back
     * leaves it true.
     */
    fun updateCutState(index: Int, cutState: CutState) {
        mBeans[index].cutState = cutState
        if (mOriginCutState[index] != mBeans[index].cutState) {
            mDirtyFlags[index] = true
        }
    }

    fun getCutState(index: Int): CutState {
        return mBeans[index].cutState
    }

    /**
     * The list is a copy, but it holds the same bean objects that the adapter changes.
     */
    fun getCropBeans(): List<CropBean> {
        return mBeans.toList()
    }

    fun getCropButtonState(index: Int): CropButtonState {
        return mBeans[index].cropButtonState
    }

    /**
     * Every per-item list is replaced. Reference values come from the beans as passed, and
     * dirtyFlags lets the caller carry earlier flags; otherwise all start false.
     */
    fun setData(
        beans: List<CropBean>,
        detectBorderModes: List<DetectBorderMode>,
        entry: Entry,
        dirtyFlags: List<Boolean>? = null,
    ) {
        mBeans = beans.toMutableList()
        mDetectBorderMode = detectBorderModes.toMutableList()
        // The size of the passed dirtyFlags is not checked against beans.
        mDirtyFlags = dirtyFlags?.toMutableList() ?: MutableList(mBeans.size) { false }
        mEntry = entry
        mOriginCropButtonState = beans.map { it.cropButtonState }.toMutableList()
        mOriginDirectFlags = beans.map { it.direct }.toMutableList()
        mOriginCutState = beans.map { it.cutState }.toMutableList()
        mMovePointRecord = MutableList(beans.size) { mutableSetOf() }
        mRecyclerView?.post {
            notifyDataSetChanged()
        }
    }

    fun getDirtyFlags(): List<Boolean> {
        // This returns the live list, so a later resetDirtyFlags also changes what the caller
        // holds.
        return mDirtyFlags
    }

    fun resetDirtyFlags() {
        for (i in mDirtyFlags.indices) {
            mDirtyFlags[i] = false
        }
    }

    fun setPointMovedListener(listener: PointMovedListener?) {
        mPointMovedListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditCropHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.holder_edit_crop, parent, false)
        val holder = EditCropHolder(itemView)
        // The magnifier factor is read once per created holder, so recycled holders keep the value
        // they were created with.
        holder.image.setMagnifierScaleFactor(AppSetting.getMagnifierScaleFactor())
        return holder
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: EditCropHolder, position: Int) {
        val image = holder.image
        val bean = mBeans[position]
        // Each full bind decodes the original image again, fitted to the view in ARGB_8888.
        Glide.with(image)
            .asBitmap()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .load(bean.oriImage)
            .fitCenter()
            .into(object : CustomViewTarget<CropImageView, Bitmap>(image) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The copy is mutable and separate from Glide's resource. When the config is
                    // null, bitmapCopy is null.
                    val bitmapCopy = resource.config?.let { resource.copy(it, true) }
                    // The rotation runs on Default while the calling thread waits. For example,
                    // direct 3 gives 270 degrees about (0, 0).
                    val bitmap = runBlocking(Dispatchers.Default) {
                        ImageUtils.rotate(bitmapCopy, bean.direct * 90, 0f, 0f)
                    }
                    // The two posts run in order, so the rotated bitmap is set before the next
                    // block reads the drawable size.
                    image.post {
                        image.setImageToCrop(bitmap)
                    }
                    image.post {
                        val drawableSize = Size(image.drawable.intrinsicWidth, image.drawable.intrinsicHeight)
                        // bean.points are in unrotated original coordinates, and getDirectPoints
                        // maps them onto the displayed drawable.
                        if (bean.points != null) {
                            val points = getDirectPoints(position, drawableSize)
                            image.setCropPoints(points?.toTypedArray<Point>())
                        }
                        // Each line is moved by the direction, the original size and the drawable
                        // size, so it follows the rotated image.
                        val lines = bean.lines.map {
                            it.transform(bean.direct, EditUtils.getImageSize(bean.oriImage), drawableSize)
                        }
                        image.setLines(lines)
                    }
                }
            })
        // The callback is replaced on every full bind, so it always refers to the current holder.
        image.setPointMoveCallback(object: CropImageView.PointMoveCallback {
            override fun onPointMove(points: Array<Point>) {

            }

            override fun onPointMoveEnd(
                points: Array<Point>,
                moveType: Int,
                pointType: CropImageView.DragPointType
            ) {
                // The holder's current position: items inserted ahead (addBeans) move it without
                // a rebind, so the bound position may be stale.
                val position = holder.bindingAdapterPosition
                val drawableSize = Size(image.drawable.intrinsicWidth, image.drawable.intrinsicHeight)
                // Handle types add up across drags until clearMovePointRecord.
                mMovePointRecord[position].add(pointType)
                // The points are stored in unrotated original coordinates, so they stay valid
                // after later rotations.
                mBeans[position].points = getNoDirectPoints(
                    points.toList(),
                    position,
                    drawableSize,
                    mMovePointRecord[position]
                )
                mBeans[position].cropButtonState = CropButtonState.handy
                // Any drag sets the flag, even one that puts the handle back where it was.
                mDirtyFlags[position] = true
                mOriginCropButtonState[position] = CropButtonState.handy
                mPointMovedListener?.onPointMoveEnd(position)
                // A moveType of 0 is reported as "adjust_corner", and any other value as
                // "adjust_line".
                EventReportAllUtils.instance
                    .report(
                        EventReportAll(
                            actionDetail =
                            if (moveType == 0) {
                                "adjust_corner"
                            } else {
                                "adjust_line"
                            },
                            actionSource = EventReportAllUtils.source,
                            currentPage = "pic_adjust${if (mEntry == Entry.COMMON_CROP) {"_common"} else {""}}",
                            referPage = "main",
                        )
                    )
            }
        })
    }

    /**
     * Only the first payload is examined. An empty payload list, or a first payload other than
     * CROP_POINTS, leads to a full bind.
     */
    override fun onBindViewHolder(holder: EditCropHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            if (payloads[0] == PAYLOAD.CROP_POINTS) {
                // 选角
                if (mBeans[position].points == null) {
                    holder.image.setCropPoints(null)
                } else if (holder.image.drawable != null) {
                    // Placed only once the picture is shown. Before that, the full bind's posted
                    // block places the handles from bean.points when the picture arrives.
                    val drawableSize = Size(holder.image.drawable.intrinsicWidth, holder.image.drawable.intrinsicHeight)
                    val points = getDirectPoints(position, drawableSize)

                    holder.image.setCropPoints(points?.toTypedArray())
                }
            } else {
                onBindViewHolder(holder, position)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return mBeans.size
    }

    /**
     * This is the reverse of getNoDirectPoints. Stored points are rotated into the frame of the
     * current direction, then scaled from that rotated original size to the target size. Null
     * points give null.
     */
    private fun getDirectPoints(position: Int, targetSize: Size): List<Point>? {
        return mBeans[position].points?.let { points ->
            val direct = mBeans[position].direct
            val oriSize =  EditUtils.getImageSize(mBeans[position].oriImage)
            val oriPoints = EditUtils.getRotatedPoints(points, oriSize, direct)
            val oriDirectSize = EditUtils.getRotatedSize(oriSize, direct)
            BorderUtils.resizePoints(oriPoints, oriDirectSize, targetSize)
        }
    }

    // Maps points from the displayed (rotated) image back to the unrotated original image
    private fun getNoDirectPoints(
        originPoints: List<Point>?,
        position: Int,
        drawableSize: Size,
        movePointTypes: Set<DragPointType>
    ): List<Point>? {
        // Screen points are scaled from the drawable to the rotated original size, taking the
        // moved handle types into account. They are then rotated by -direct to undo the display
        // rotation. A null list gives null.
        return originPoints?.let { points ->
            val currentDirect = mBeans[position].direct
            val currentSizeDirect = EditUtils.getRotatedSize(EditUtils.getImageSize(mBeans[position].oriImage), currentDirect)
            val noDirectPoints = BorderUtils.contractPoints(
                points,
                drawableSize,
                currentSizeDirect,
                movePointTypes
            )
            EditUtils.getRotatedPoints(
                noDirectPoints,
                currentSizeDirect,
                -currentDirect
            )
        }
    }

}
