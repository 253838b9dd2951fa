/*
 * Binds the split preview's A4 images into pages and loads each image with Glide, passing it
 * through SplitPreviewTransformation when a render config is set. submitList replaces the list and
 * the config together and rebinds every page. Each page's delete button reports its image id to
 * the listener set by setPageActionListener.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.scan.model.A4Image
import app.scan.model.A4ImageId
import app.scan.model.A4RenderConfig
import com.bumptech.glide.Glide
import com.lornera.app.databinding.HolderSplitPreviewBinding

/**
 * The split preview's pages (for a ViewPager2): each A4 image drawn as it will be saved, with the
 * current render config (direction and padding), and a delete button.
 */
class PreviewAdapter : RecyclerView.Adapter<PreviewAdapter.PreviewHolder>() {

    fun interface PreviewItemListener {
        fun onDeleteClick(a4ImageId: A4ImageId)
    }

    class PreviewHolder(val binding: HolderSplitPreviewBinding) : RecyclerView.ViewHolder(binding.root)

    private var items: List<A4Image> = emptyList()
    private var renderConfig: A4RenderConfig? = null
    private var listener: PreviewItemListener? = null

    fun setPageActionListener(listener: PreviewItemListener?) {
        this.listener = listener
    }

    /** Shows [list] rendered with [config]; nothing is bound again when neither changed. */
    fun submitList(list: List<A4Image>, config: A4RenderConfig) {
        // Equality decides here: a list equal to the current one, with an equal config, skips the
        // full rebind.
        if (list == items && config == renderConfig) return
        items = list
        renderConfig = config
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val binding = HolderSplitPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // ViewPager2 pages must fill the pager, so the inflated root's layout params are replaced
        // with MATCH_PARENT in both directions.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return PreviewHolder(binding)
    }

    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val item = items[position]
        val imageView = holder.binding.imageView
        imageView.setShowDelete(true)
        // The lambda captures the item bound at this position, so a delete tap reports that item's
        // id; while no listener is set, the tap does nothing.
        imageView.setDeleteClickListener { listener?.onDeleteClick(item.id) }
        val request = Glide.with(imageView).load(item.image)
        val config = renderConfig
        if (config != null) {
            request.transform(SplitPreviewTransformation(config)).into(imageView)
        } else {
            request.into(imageView)
        }
    }
}
