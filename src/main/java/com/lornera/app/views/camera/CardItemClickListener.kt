/*
 * Reacts to a tap on a selected-card list item by putting that item's featureListCard into the
 * view model's purpose detail observable.
 */
package com.lornera.app.views.camera

import com.lornera.app.views.camera.adapter.RvSelectedCardAdapter
import com.lornera.app.views.camera.bean.RvSelectedCard

class CardItemClickListener(private val activity: OcrCameraActivity)  : RvSelectedCardAdapter.RvSelectedCardOnItemClick {
    override fun onCheck(position:Int, item: RvSelectedCard) {
        activity.mViewModel.purposeDetailObservable.set(item.featureListCard)
    }
}
