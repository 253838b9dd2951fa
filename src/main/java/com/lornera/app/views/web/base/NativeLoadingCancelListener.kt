/*
 * Implements the loading cancel callback with an empty body, so a cancel triggers nothing.
 */
package com.lornera.app.views.web.base

import com.lornera.common.loading.OverallLoading

class NativeLoadingCancelListener : OverallLoading.OnCancelListener {

    override fun onCancel() {

    }
}
