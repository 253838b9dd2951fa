/*
 * A RecyclerView adapter that shows one document page image per item and overlays its seal and
 * signature stickers in a StickerView. Sticker add, delete and update callbacks from each panel
 * edit the SealPageBean of the page at mCurrentIndexed. Deleted sticker paths are queued on the
 * view model, and new transforms go to the OnSealDbUpdateListener. setData and addSticker post
 * their work to the attached RecyclerView, so they have no effect before attachment. A sticker
 * added later arrives as an AddSticker payload and is drawn without rebinding the whole page.
 */
package com.lornera.app.views.seal.adapter

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.databinding.ItemSealPageBinding
import com.lornera.app.views.seal.bean.SealPageBean
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.app.views.seal.view.StickerView
import com.lornera.app.views.seal.vm.SealPageVm
import com.lornera.app.views.views.StickerZoomImageView
import com.lornera.common.utils.BitmapEngine
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.entity.Sealdb
import java.lang.ref.WeakReference
import java.util.ArrayList

class SealPageAdapter(val vm: SealPageVm):RecyclerView.Adapter<SealPageAdapter.PageVH>() {

    companion object{
        const val TAG="EditCardAdapter"

        /**
         * Payload passed through notifyItemChanged so the partial bind can add this one sticker to
         * the existing panel.
         */
        data class AddSticker(val sealdb: Sealdb)

        sealed class PayLoad
    }

    private var mSeals: MutableList<SealPageBean> = ArrayList()

    /**
     * Sticker callbacks always edit this page, not the page bound to the holder that fired them,
     * so callers must keep it in step through setCurrentIndexed.
     */
    private var mCurrentIndexed = 0

    private var mUpdateListener:OnSealDbUpdateListener? = null

    /**
     * Set on attach and cleared on detach; while it is null, setData and addSticker silently do
     * nothing.
     */
    private var mRecyclerViewRef: WeakReference<RecyclerView>? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerViewRef = WeakReference(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerViewRef = null
    }


    fun setOnSealDbUpdateListener(listener: OnSealDbUpdateListener) {
        mUpdateListener = listener
    }

    fun setCurrentIndexed(pageIndex: Int) {
        mCurrentIndexed = pageIndex
    }

    interface OnSealDbUpdateListener {
        fun updateSealDb(
            rotate: Float,
            scale: Float,
            percentX: Float,
            percentY: Float,
            sealType: SealType,
            sealDbId: String
        )
    }

    fun setData(seals: ArrayList<SealPageBean>) {
        // The swap and notify run later on the RecyclerView's queue. The given list is kept by
        // reference and will receive the sticker edits.
        mRecyclerViewRef?.get()?.post {
            mSeals = seals
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mSeals.size
    }

    fun getSealPageBean(pageIndex: Int): SealPageBean {
        return mSeals[pageIndex]
    }

    /**
     * Child views are fetched lazily from the binding on first use.
     */
    class PageVH(binding: ItemSealPageBinding): RecyclerView.ViewHolder(binding.root) {
        val img by lazy { binding.img }
        val sealBody by lazy { binding.sealBody }
        val stickerPanel by lazy { binding.stickerPanel }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageVH {
        val binding = ItemSealPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Registered once per holder at creation. Because it writes through mCurrentIndexed, a
        // recycled holder still edits whichever page is current.
        binding.stickerPanel.setOnStickerChangeListener(object :StickerView.OnStickerChangeListener{
            override fun add(seal: Seal, sealType: String) {
                if (sealType == SealType.SEAL.name) {
                    // Any sealType other than SEAL or SIGNATURE is ignored in add, delete and
                    // update.
                    mSeals[mCurrentIndexed].seals.add(seal)

                } else if (sealType == SealType.SIGNATURE.name) {
                    mSeals[mCurrentIndexed].signatures.add(seal)
                }
            }

            override fun delete(seal: Seal, sealType: String) {
                if (sealType == SealType.SEAL.name) {
                    mSeals[mCurrentIndexed].seals.remove(seal)
                    // A sticker without a path is still queued for deletion, recorded as an empty
                    // string.
                    vm.deleteStickerImages.add(seal.path?:"")

                } else if (sealType == SealType.SIGNATURE.name) {
                    mSeals[mCurrentIndexed].signatures.remove(seal)
                    vm.deleteStickerImages.add(seal.path?:"")
                }
            }

            override fun update(old: Seal, new: Seal, sealType: String) {
                if (sealType == SealType.SEAL.name) {
                    // Removal depends on Seal equality. If old is not found, new is still added,
                    // and an updated sticker moves to the end of its list.
                    mSeals[mCurrentIndexed].seals.remove(old)
                    mSeals[mCurrentIndexed].seals.add(new)
                    // Reports the new rotation, scale and centre percentages so the stored record
                    // can follow the edit; skipped when no listener is set.
                    mUpdateListener?.updateSealDb(
                        new.rotate, new.sizeScale, new.percentCenterX,
                        new.percentCenterY,
                        SealType.SEAL,
                        new.sealDbId)

                } else if (sealType == SealType.SIGNATURE.name) {
                    mSeals[mCurrentIndexed].signatures.remove(old)
                    mSeals[mCurrentIndexed].signatures.add(new)
                    mUpdateListener?.updateSealDb(
                        new.rotate, new.sizeScale,
                        new.percentCenterX,
                        new.percentCenterY,
                        SealType.SIGNATURE, new.sealDbId)
                }
            }

        })

        return PageVH(binding)
    }

    fun addSticker(pageIndex: Int, sealdb: Sealdb) {
        mRecyclerViewRef?.get()?.post{
            // The index is checked inside the posted block because the data may have been replaced
            // by the time it runs.
            if (pageIndex in mSeals.indices)
                notifyItemChanged(pageIndex, AddSticker(sealdb))
        }

    }

    override fun onBindViewHolder(
        holder: PageVH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Each payload is handled in turn. Any payload other than AddSticker triggers a full
        // rebind, once per such payload.
        if (payloads.size > 0) {
            payloads.forEach {
                val pageBean = mSeals[position]
                when (it) {
                    is AddSticker -> holder.stickerPanel.addBitImage(
                            it.sealdb.path,
                            ImageUtils.getBitmap(it.sealdb.path),
                            it.sealdb.subType,
                            it.sealdb.rotate,
                            it.sealdb.sizeScale,
                            it.sealdb.percentX,
                            it.sealdb.percentY,
                            it.sealdb.sealId
                        )
                    else -> onBindViewHolder(holder, position)
                }
            }
        } else {
            // No payloads means a full bind of page image and stickers.
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: PageVH, position: Int) {
        val pageBean = mSeals[position]
        // The page bitmap is scaled to fit the screen width minus 68dp and the height minus 200dp.
        // For example, a 1080x2340 screen at density 3 gives bounds of 876x1740.
        val bitmap = ImageUtils.getBitmap(pageBean.imagePath)
        val newBitmap = BitmapEngine.zoomImgAutomatic(
                bitmap,
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(68f),
                ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(200f)
            )

        // Deferred to the image view's queue. The content padding is read only after the bitmap is
        // set, so the sticker panel lines up with the drawn image. If scaling returns null,
        // neither the image nor the stickers are loaded.
        holder.img.post {
            if (newBitmap != null) {
                holder.img.setImageBitmap(newBitmap)
                holder.stickerPanel.setImgPadding(
                    holder.img.contentXPadding,
                    holder.img.contentYPadding
                )
                // load stickers

                for (sig in pageBean.signatures){
                    holder.stickerPanel.addBitImage(sig, SealType.SIGNATURE.name)
                }
                for (seal in pageBean.seals){
                    holder.stickerPanel.addBitImage(seal, SealType.SEAL.name)
                }
            }
        }

        // Mirrors every zoom or pan matrix of the page image onto the sticker panel so stickers
        // move with the page. The listener is replaced on each bind.
        holder.img.setOnMatrixChangeListener(object : StickerZoomImageView.OnMatrixChangeListener {
            override fun onChange(matrix: Matrix) {
                holder.stickerPanel.setMatrix(matrix)
            }
        })

    }
}
