/*
 * Relays each progress callback to the activity's setCurrent with the same three counts, exactly
 * as the card-docs listener does.
 */
package com.lornera.app.views.longGraph

import app.progress.ProgressListener

internal class CompleteFinishProgressListener(
  private val activity: LongGraphVipWaterDisplayActivity,
) : ProgressListener {
  override fun progress(
    currentGroup: Int,
    currentPageCount: Int,
    totalPageCount: Int,
  ) {
    activity.setCurrent(currentGroup, currentPageCount, totalPageCount)
  }
}
