package com.lornera.app.views.largerimage

/**
 * Verifies the page rotation first, then calls toSeal
 */
internal class VerifyRotateAction(private val activity: LargerImageActivity) : () -> Unit {
    override fun invoke() {
        // toSeal runs only when verifyPageRotate invokes this callback.
        activity.verifyPageRotate {
            activity.toSeal()
        }
    }

}
