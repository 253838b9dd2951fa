/*
 * Builds and sends the share_pdf_preview analytics event from the activity's current watermark,
 * VIP, ad strategy and page state.
 */
package com.lornera.app.views.longGraph

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.vip.VipManager
import kotlin.math.ceil

internal fun reportPreviewEvent(activity: LongGraphVipWaterDisplayActivity) {
  val extData =
    hashMapOf<String, Any>(
      Pair("wm", if (activity.mRemoveWaterMarker) 0 else 1),
      Pair("vip", if (VipManager.isVip()) 1 else 0),
      Pair(
        "ad",
        if (activity.incentiveAdStrategy.singleAdPageNum != 0) {
          // Pages per ad rounded up: 7 pages with singleAdPageNum 3 gives ceil(2.33) = 3, and the
          // 1f keeps this from being integer division.
          ceil((1f * activity.mEntryArray.size) / activity.incentiveAdStrategy.singleAdPageNum).toInt()
        } else {
          activity.mEntryArray.size
        },
      ),
      Pair("page", activity.mEntryArray.size),
    )
  EventReportAllUtils.instance.report(
    EventReportAll(
      eventName = "share_pdf_preview",
      type = "export",
      page = "main",
      extData = extData,
    ),
  )
}
