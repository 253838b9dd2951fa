/*
 * Wraps the activity's layout-style click handler as a no-argument function value.
 */
package com.lornera.app.views.cardfolder

class ScanCopyLayoutStyleAction(private val activity: ScanCopyActivity) : () -> Unit {
    override fun invoke() {
        activity.onLayoutStyleClick()
    }
}
