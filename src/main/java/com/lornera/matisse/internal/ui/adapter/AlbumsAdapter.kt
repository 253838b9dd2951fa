/*
 * Fills the rows of the album list from a fixed list of Album objects, reusing a row view when one
 * is passed back. The selected lambda is called for each bound row, so when the list rebinds, the
 * indicator follows whatever album the caller reports at that moment.
 */
package com.lornera.matisse.internal.ui.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.lornera.matisse.R
import com.lornera.matisse.databinding.AlbumListItemBinding
import com.lornera.matisse.internal.entity.Album
import com.lornera.matisse.internal.entity.SelectionSpec

/**
 * The rows of the album list: cover, name, folder path and number of pictures; the album shown
 * now carries the indicator.
 */
class AlbumsAdapter(private val albums: List<Album>, private val selected: () -> Album?) : BaseAdapter() {

    override fun getCount(): Int = albums.size

    override fun getItem(position: Int): Album = albums[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is bound to its existing views instead of inflating a new one.
        val binding = convertView?.let { AlbumListItemBinding.bind(it) }
            ?: AlbumListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val album = albums[position]
        binding.albumName.text = album.displayName
        binding.albumMediaCount.text = album.count.toString()
        binding.path.text = album.folderPath
        // The all-pictures album has an empty folder path, so its path line is removed from the
        // layout.
        binding.path.visibility = if (album.folderPath.isEmpty()) View.GONE else View.VISIBLE
        // Compares albums by id. INVISIBLE keeps the indicator's space, so the rows keep the same
        // layout.
        binding.indicator.visibility = if (selected()?.id == album.id) View.VISIBLE else View.INVISIBLE
        val context = parent.context
        // Converts 56 dp to pixels; at density 3.0 this gives 168.
        val size = (56 * context.resources.displayMetrics.density).toInt()
        SelectionSpec.getInstance().imageEngine?.loadThumbnail(
            context, size, ColorDrawable(ContextCompat.getColor(context, R.color.color_999)),
            binding.albumCover, album.coverPath
        )
        return binding.root
    }
}
