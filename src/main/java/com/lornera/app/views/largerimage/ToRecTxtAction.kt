package com.lornera.app.views.largerimage

/**
 * Calls toRecTxt on the activity
 */
internal class ToRecTxtAction(private val activity: LargerImageActivity) : () -> Unit {
    /**
     * Lets toRecTxt be passed where a no-argument function is expected.
     */
    override fun invoke() {
        activity.toRecTxt()
    }
}
