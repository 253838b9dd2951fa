/*
 * On a watermark failure, it hides loading and reloads the presenter's images into the adapter.
 * The throwable is ignored.
 */
package com.lornera.app.views.cardfolder

class ScanCopyWaterMarkErrorHandler(private val activity: ScanCopyActivity) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        activity.hideLoading()
        activity.mAdapter.setImages(activity.mPresenter.getImages())
    }
}
