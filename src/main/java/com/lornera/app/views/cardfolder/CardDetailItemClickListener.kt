package com.lornera.app.views.cardfolder

import com.lornera.app.views.cardfolder.adapter.CardDetailAdapter

/**
 * Item-click callback for the card detail adapter that ignores every position.
 */
class CardDetailItemClickListener : CardDetailAdapter.OnItemClick {
    override fun itemClick(position: Int) {
    }
}
