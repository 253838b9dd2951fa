/*
 * Builds the share-preview event from the activity's state and sends it. wm is 1 while the
 * watermark stays, vip mirrors the VIP status, and page is the number of compiled entries.
 */
package com.lornera.app.views.pdf

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.vip.VipManager
import kotlin.math.ceil

suspend fun reportSharePdfPreview(activity: PdfVipWaterDisplayActivity) {
    val eventParams = HashMap<String, Any>()
    eventParams["wm"] = if (activity.mRemoveWaterMarker) 0 else 1
    eventParams["vip"] = if (VipManager.isVip()) 1 else 0
    // Pages divided by singleAdPageNum, rounded up: 7 pages at 3 per ad gives 3. A value of zero
    // uses the page count itself.
    eventParams["ad"] = if (activity.incentiveAdStrategy.singleAdPageNum != 0) {
        ceil(activity.mCompilePdfEntryArray.size * 1.0f / activity.incentiveAdStrategy.singleAdPageNum
        ).toInt()
    } else activity.mCompilePdfEntryArray.size
    eventParams["page"] = activity.mCompilePdfEntryArray.size
    EventReportAllUtils.instance.report(
        EventReportAll(
            pageId = "share_pdf_preview",
            reportType = "export",
            parentPageId = "main",
            eventParams = eventParams
        )
    )
}
