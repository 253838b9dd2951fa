/*
 * Shows one album's pictures in a grid and hands selection events to the activity that hosts it,
 * which must implement Host. onViewCreated sizes the grid and thumbnails, builds the adapter over
 * the host's shared SelectedItemCollection, wires drag selection and then loads the album. reload
 * fetches the items off the main thread and tells the host when the list is set. The adapter and
 * binding exist only between onViewCreated and onDestroyView.
 */
package com.lornera.matisse.internal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lornera.matisse.databinding.FragmentMediaSelectionBinding
import com.lornera.matisse.internal.entity.Album
import com.lornera.matisse.internal.entity.SelectionSpec
import com.lornera.matisse.internal.loader.MediaStoreLoader
import com.lornera.matisse.internal.model.SelectedItemCollection
import com.lornera.matisse.internal.ui.adapter.AlbumMediaAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The picture grid of the album the host shows now; a long press starts a drag selection.
 */
class MediaSelectionFragment : Fragment(), AlbumMediaAdapter.Listener {

    /** The picker screen that holds the selection. */
    interface Host {
        val selection: SelectedItemCollection
        val currentAlbum: Album?
        fun onSelectionUpdate()
        fun onCapture()
        fun onAlbumLoaded(empty: Boolean)
    }

    private var binding: FragmentMediaSelectionBinding? = null
    var adapter: AlbumMediaAdapter? = null
        private set

    /**
     * Casts the activity each time it is read. An activity that doesn't implement Host throws
     * ClassCastException, and reading before attachment throws IllegalStateException.
     */
    private val host get() = requireActivity() as Host

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMediaSelectionBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spec = SelectionSpec.getInstance()
        val width = resources.displayMetrics.widthPixels
        // A positive gridExpectedSize picks the column count from the screen width, kept at least
        // 1: 1080 px / 250 px rounds to 4 columns. Otherwise spanCount is used as is.
        val spanCount = if (spec.gridExpectedSize > 0) {
            max(1, (width.toFloat() / spec.gridExpectedSize).roundToInt())
        } else spec.spanCount
        // Gives the thumbnail edge in pixels: 1080 / 4 = 270 by integer division, and with the
        // default scale of 0.5 that gives 135.
        val resize = (width / spanCount * spec.thumbnailScale).toInt()
        val mediaAdapter = AlbumMediaAdapter(requireContext(), host.selection, resize, this)
        adapter = mediaAdapter
        binding!!.recyclerview.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            adapter = mediaAdapter
            // Every position from start to end, inclusive, gets the same state. Positions past the
            // list give null and are passed over, and setSelected refuses the capture cell.
            setOnDragSelectListener { start, end, isSelected ->
                for (position in start..end) {
                    mediaAdapter.getItem(position)?.let { mediaAdapter.setSelected(it, isSelected) }
                }
            }
        }
        reload()
    }

    /** Reads the pictures of the host's current album again. */
    fun reload() {
        // Nothing loads when the host has no album chosen yet.
        val album = host.currentAlbum ?: return
        // The application context goes to the loader, so the IO work holds no reference to the
        // activity.
        val context = requireContext().applicationContext
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed and
        // its result never reaches a dropped adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) { MediaStoreLoader.loadItems(context, album) }
            adapter?.setItems(items)
            host.onAlbumLoaded(items.isEmpty())
        }
    }

    /** The selection changed elsewhere (select all, another album): redraw the check boxes. */
    fun refreshSelection() {
        // Rebinding every cell recomputes each check box, including the numbers of countable
        // cells.
        adapter?.notifyDataSetChanged()
    }

    override fun onUpdate() {
        host.onSelectionUpdate()
    }

    override fun capture() {
        host.onCapture()
    }

    override fun startDragSelect(position: Int) {
        // Single selection mode has no drag selection.
        if (SelectionSpec.getInstance().singleSelectionModeEnabled()) return
        binding?.recyclerview?.setDragSelectActive(true, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references so the fragment does not keep the destroyed views.
        binding = null
        adapter = null
    }
}
