/*
 * Refreshes the user's VIP state, then opens the VIP page from the activity.
 */
package com.lornera.app.views.recognition

import com.lornera.app.vip.VipManager

internal fun refreshVipFromNineClick(activity: RecognitionTxtActivity) {
    VipManager.userVipStateRefresh()
    VipManager.openVipPage(activity)
}
