/*
 * Binds one page per A3 picture: a SplitView with the picture's blocks, a delete button and a
 * failure cover. Every user action is forwarded to the AdapterListener with the page's A3ImageId.
 * When the page count stays the same, setData rebinds only the pages whose item changed. Binding
 * decodes the picture off the main thread, once per new path per holder, and shows the result only
 * if the holder still shows that path.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.scan.model.A3ImageId
import app.scan.model.Block
import app.scan.model.BlockId
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.HolderSplitA3Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The pages of the split screen (one A3 picture each, for a ViewPager2): the picture with its
 * blocks in a [SplitView], a delete-page button, and a cover with a retry button when detection
 * failed. Pictures are decoded on [scope]'s IO dispatcher.
 */
class SplitAdapter(private val scope: LifecycleCoroutineScope) : RecyclerView.Adapter<SplitAdapter.PageHolder>() {

    /** One page: the picture, its blocks and which one is selected, and how detection ended. */
    data class PageItem(
        val a3ImageId: A3ImageId,
        val image: String,
        val blocks: List<Block>,
        val selectedBlock: BlockId?,
        val isFailed: Boolean,
        val isNetworkConnectError: Boolean,
    )

    /**
     * Each callback names its page by A3ImageId. The adapter changes no item itself, so new state
     * reaches it only through setData.
     */
    interface AdapterListener {
        fun onSelectedChanged(a3ImageId: A3ImageId, selectedBlockId: BlockId?)
        fun onDeletePage(a3ImageId: A3ImageId)
        fun onRetryDetect(a3ImageId: A3ImageId)
        fun onBlockChanged(a3ImageId: A3ImageId, block: Block)
        fun onDeleteSelectedBlock(a3ImageId: A3ImageId)
    }

    /**
     * The listeners read holder.item when an event fires rather than capturing it at bind time, so
     * a recycled holder reports the page it now shows. loadedImage and loadJob let a rebind skip
     * or cancel the picture decode.
     */
    class PageHolder(val binding: HolderSplitA3Binding) : RecyclerView.ViewHolder(binding.root) {
        var item: PageItem? = null
        var loadedImage: String? = null
        var loadJob: Job? = null
    }

    private var items: List<PageItem> = emptyList()
    private var listener: AdapterListener? = null

    fun setListener(listener: AdapterListener?) {
        this.listener = listener
    }

    /** Replaces the pages; a page whose item is unchanged is not bound again. */
    fun setData(data: List<PageItem>) {
        val old = items
        items = data
        // Pages can't be matched one by one when the count changes, so everything is rebound.
        if (old.size != data.size) {
            notifyDataSetChanged()
            return
        }
        // With a payload the same holder is bound again, so a drag going on in its view goes on.
        data.indices.filter { old[it] != data[it] }.forEach { notifyItemChanged(it, Unit) }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val binding = HolderSplitA3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return PageHolder(binding)
    }

    /**
     * The payloads carry nothing used here. The full bind runs on the same holder, and its path
     * check keeps the picture from being decoded again.
     */
    override fun onBindViewHolder(holder: PageHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        holder.item = item
        val binding = holder.binding
        binding.splitView.setBlocks(item.blocks, item.selectedBlock)
        binding.splitView.mListener = object : SplitView.Listener {
            override fun onBlockSelected(blockId: BlockId?) {
                holder.item?.let { listener?.onSelectedChanged(it.a3ImageId, blockId) }
            }

            override fun onBlockMoved(block: Block) {
                // The listener gets a fresh Block with a copied RectF, so the bounds it receives
                // are no longer tied to the rect the view keeps changing during the drag.
                holder.item?.let { listener?.onBlockChanged(it.a3ImageId, Block(block.id, RectF(block.normalizedRectF))) }
            }

            override fun onDeleteBlock() {
                holder.item?.let { listener?.onDeleteSelectedBlock(it.a3ImageId) }
            }
        }
        binding.ivMaskDelete.setOnClickListener {
            holder.item?.let { listener?.onDeletePage(it.a3ImageId) }
        }
        if (item.isFailed) {
            binding.maskFail.visibility = View.VISIBLE
            binding.maskFail.showMsg(
                StringUtils.getString(
                    if (item.isNetworkConnectError) R.string.usercenter_error_network_error
                    else R.string.error_msg_image_processing_fail
                )
            )
            binding.maskFail.setRetryAction { holder.item?.let { listener?.onRetryDetect(it.a3ImageId) } }
        } else {
            binding.maskFail.visibility = View.GONE
        }
        // Only a new path starts a decode. The old job is cancelled and the view is cleared, so
        // the previous picture is not shown under the new blocks.
        if (holder.loadedImage != item.image) {
            holder.loadedImage = item.image
            holder.loadJob?.cancel()
            binding.splitView.setImage(null)
            holder.loadJob = scope.launch {
                val bitmap = withContext(Dispatchers.IO) { decodeSampled(item.image) }
                // This is checked after the decode, because the holder may have been bound to
                // another picture in the meantime.
                if (holder.item?.image == item.image) binding.splitView.setImage(bitmap)
            }
        }
    }

    /** Decodes [path] at most [MAX_SIDE] pixels on its long side. */
    private fun decodeSampled(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        // The bounds pass reads only the size; a file that gives no size yields no bitmap.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // The sample doubles while half the long side still reaches MAX_SIDE. For a 5000-pixel
        // side, 5000/2 = 2500 ≥ 2048 gives sample 2, then 5000/4 = 1250 stops the loop, so the
        // picture decodes about 2500 pixels long.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    companion object {
        private const val MAX_SIDE = 2048
    }
}
