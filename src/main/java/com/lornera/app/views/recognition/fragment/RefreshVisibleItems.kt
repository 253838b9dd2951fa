/*
 * Rebinds the rows around the viewport of the page list once a scroll comes to rest.
 */
package com.lornera.app.views.recognition.fragment

import androidx.recyclerview.widget.RecyclerView

// Once scrolling stops, refresh the visible rows plus one row on each side.
fun RecognitionInvoiceDelegate.refreshVisibleItems(newState: Int) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        var startIndex = mLinearLayoutManager!!.findFirstVisibleItemPosition()
        var endIndex = mLinearLayoutManager!!.findLastVisibleItemPosition()
        // Each end is widened by one row but kept within 0 and the last index of
        // mDocDetailPageEntryArray. For example, visible rows 3..7 of 20 become 2..8.
        startIndex = if (startIndex > 0) startIndex - 1 else startIndex
        endIndex =
            if (endIndex < mViewModel.mDocDetailPageEntryArray.size - 1) endIndex + 1 else endIndex
        if (endIndex > startIndex) {
            var index = startIndex
            // Both bounds are inclusive, so 2..8 notifies 7 rows. Payload 0 lets the adapter do a
            // partial bind.
            while (index < endIndex + 1) {
                mAdapter.notifyItemChanged(index, 0)
                index++
            }
        } else {
            // When start and end are the same row, only that row is notified.
            mAdapter.notifyItemChanged(startIndex, 0)
        }
    }
}
