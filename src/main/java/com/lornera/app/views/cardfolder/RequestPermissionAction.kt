/*
 * Zero-argument callable that forwards to the activity's permission request method.
 */
package com.lornera.app.views.cardfolder

class RequestPermissionAction(private val activity: CardDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.requestPermission()
    }
}
