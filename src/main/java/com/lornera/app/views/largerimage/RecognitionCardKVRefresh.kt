/*
 * Hides the activity's loader and jumps the pager, without animation, to its initial page.
 */
package com.lornera.app.views.largerimage

/** LargerImageActivity 卡片KV识别回调：隐藏加载并定位到初始页 */
class RecognitionCardKVRefresh(private val activity: LargerImageActivity) {

    fun finishLoading() {
        activity.hideLoading()
        activity.vb.pager.setCurrentItem(activity.mInitPage, false)
    }
}
