/*
 * Shows a list of image sources in a RecyclerView, one row per string, each loaded by Glide beside
 * a one-based position label.
 */
package com.lornera.app.views.document.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.lornera.app.R

class DocSimplePreviewAdapter(data: List<String>) :
    RecyclerView.Adapter<DocSimplePreviewAdapter.Holder>() {

    private val images: List<String> = data

    override fun getItemCount() = images.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_doc_simple_preview, parent, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Loading into the holder's view replaces any earlier request on a recycled row; RGB_565
        // decodes two bytes per pixel instead of four, halving preview bitmap memory.
        Glide.with(holder.image)
            .applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            .load(images[position]).into(holder.image)
        // Position 0 is shown as 1.
        holder.tvIndex.text = (position + 1).toString()
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once, on first access, then cached in the holder.
         */
        val image: ImageView by lazy { itemView.findViewById(R.id.image) }
        val tvIndex: TextView by lazy { itemView.findViewById(R.id.tvIndex) }
    }
}
