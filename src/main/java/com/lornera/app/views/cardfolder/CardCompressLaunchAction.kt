/*
 * Zero-argument callable that clears the compression feature's new flag, hides its marker, and
 * opens the card compression screen with the document subtype and image paths.
 */
package com.lornera.app.views.cardfolder

import android.view.View
import com.lornera.app.views.cardfolder.contract.CardCompressActivityResultContract
import com.lornera.common.utils.MmkvSingle

class CardCompressLaunchAction(
    private val activity: CardDetailActivity,
    private val pathList: ArrayList<String>
) : () -> Unit {
    override fun invoke() {
        MmkvSingle.encode("cardCompressNew", false) // 清除压缩功能的的saomiao新
        activity.vb.imgNew.visibility = View.GONE
        // Needs mOcrDocument loaded first, since the non-null assertion throws otherwise.
        activity.mCardCompressActivity.launch(
            CardCompressActivityResultContract.Companion.Param(
                activity.mOcrDocument!!.subType,
                pathList
            )
        )
    }
}
