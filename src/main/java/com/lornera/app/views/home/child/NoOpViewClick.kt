/*
 * Click handler object whose invoke ignores the view and does nothing.
 */
package com.lornera.app.views.home.child

import android.view.View

internal object NoOpViewClick : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
