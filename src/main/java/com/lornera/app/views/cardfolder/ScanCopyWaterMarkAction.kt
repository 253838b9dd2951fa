/*
 * Wraps the activity's watermark click handler as a no-argument function value.
 */
package com.lornera.app.views.cardfolder

class ScanCopyWaterMarkAction(private val activity: ScanCopyActivity) : () -> Unit {
    override fun invoke() {
        activity.onWaterMarkClick()
    }
}
