/*
 * Reports a next-page or previous-page scroll event when a touch-driven scroll lands after or
 * before mLastPosition.
 */
package com.lornera.app.views.edit

import com.lornera.app.global.EventReportAllUtils

internal inline fun EditCardActivity.reportScrollDirection(position: Int) {
    if (position > mLastPosition && mTouchScroll) {
        reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.scroll_next_page)
    }
    // An unchanged position, or a scroll that was not made by touch, reports nothing.
    if (position < mLastPosition && mTouchScroll) {
        reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.scroll_pre_page)
    }
}
