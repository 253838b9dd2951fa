package com.lornera.app.views.edit

/**
 * The part of a page change that runs after the pager settled on [position]: a swipe made by the
 * user is reported with its direction, and the swipe is over.
 */
internal suspend fun onPageSelectedCoroutine(position: Int, activity: EditCardActivity) {
    activity.reportScrollDirection(position)
    activity.mTouchScroll = false
}
