/*
 * Wraps the activity's hideLoading as a callable function object.
 */
package com.lornera.app.views.export

class HideLoadingAction(private val activity: DocExportActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
    }
}
