/*
 * Makes the title bar's net element visible unconditionally whenever it is called.
 */
package com.lornera.app.views.document

import android.view.View

internal fun DocumentDetailsActivity.setNetVisibilityAction() =
    vb.titleBar.setNetVisibility(View.VISIBLE)
