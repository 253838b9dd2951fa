/*
 * A no-op AdapterListener for WaterMakingAdapter: every callback, including item click, scroll
 * state change, move end and identify click, has an empty body, so adapter events are ignored.
 */
package com.lornera.app.views.watermaking.child

import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.views.document.bean.DocDetailPageEntry
import com.lornera.app.views.watermaking.adapter.WaterMakingAdapter

class EmptyAdapterListener:WaterMakingAdapter.AdapterListener {
    override fun onItemClick(position: Int) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

    }

    override fun onItemMoveEnd(
        position: Int,
        data: java.util.ArrayList<DocDetailPageEntry>
    ) {

    }

    override fun onIdentifyClick(position: Int) {

    }
}
