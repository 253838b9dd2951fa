/*
 * Supplies a new EditFilterAdapter on each invoke, for use as a zero-argument factory function.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.edit.adapter.EditFilterAdapter

object FilterAdapterFactory : Function0<EditFilterAdapter> {
    override fun invoke(): EditFilterAdapter {
        return EditFilterAdapter()
    }
}
