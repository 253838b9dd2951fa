package com.lornera.app.views.largerimage

/**
 * Calls toWater on the activity
 */
internal class ToWaterAction(private val activity: LargerImageActivity) : () -> Unit {
    /**
     * Lets toWater be passed where a no-argument function is expected.
     */
    override fun invoke() {
        activity.toWater()
    }
}
