/*
 * Calls the held activity's showUploadFileDialog and does nothing else.
 */
package com.lornera.app.views.web.base

class ShowUploadFileDialogAction(private val activity: BaseWebViewActivity<*>) {
    fun invoke() {
        activity.showUploadFileDialog();
    }
}
