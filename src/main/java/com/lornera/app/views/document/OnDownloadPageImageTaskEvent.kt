/*
 * Passes the finished task's pageId to the view model's replacePage from a suspending context.
 */
package com.lornera.app.views.document

import app.task.event.TaskEvent

/** 下载页面图片任务事件: 替换对应页面. */
internal suspend fun DocumentDetailsActivity.onDownloadPageImageTaskEvent(
  event: TaskEvent
) {
  mViewModel.replacePage(event.task.pageId)
}
