/*
 * Supplies a new EditFuncAdapter on each invoke, for use as a zero-argument factory function.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.edit.adapter.EditFuncAdapter

object FuncAdapterFactory : Function0<EditFuncAdapter> {
    override fun invoke(): EditFuncAdapter {
        return EditFuncAdapter()
    }
}
