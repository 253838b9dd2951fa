/*
 * Handles a tap on the watermark option: it reports a share/watermark event, then lets a VIP user,
 * or a single document whose checkEquity() passes, remove the watermark and hide the option.
 * Otherwise it asks for VIP or login, and with several documents it dismisses the sheet first.
 */
package com.lornera.app.views.dialog.bottomsheet

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.adapter.ItemVerticalShareAdapter
import com.lornera.app.vip.VipManager

class ShareWatermarkCheckListener(private val fragment: ShareAlertBottomSheetDialogFragment) :
    ItemVerticalShareAdapter.IItemVerticalShareAdapter {
    override fun onCheck(position: Int) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                eventType = "share",
                action = "watermark",
                position = "main"
            )
        )
        if (VipManager.isVip()) {
            fragment.mRemoveWaterMarker = true
            // For a VIP user this passes false, the same as the single-document path.
            fragment.itemVerticalShareAdapter?.setShow(!VipManager.isVip())
        } else if (fragment.docIdList.size == 1) {
            if (fragment.checkEquity()) {
                fragment.mRemoveWaterMarker = true
                fragment.itemVerticalShareAdapter?.setShow(false)
            } else {
                VipManager.requireVipOrLogin(
                    fragment.requireActivity(),
                    true
                ) {}
            }
        } else {
            fragment.dismiss()
            VipManager.requireVipOrLogin(
                fragment.requireActivity(),
                true
            ) {}
        }
    }
}
