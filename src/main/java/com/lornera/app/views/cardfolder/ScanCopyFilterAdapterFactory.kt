/*
 * A singleton function object that builds a new EditFilterAdapter on every invoke call.
 */
package com.lornera.app.views.cardfolder

import com.lornera.app.views.edit.adapter.EditFilterAdapter

object ScanCopyFilterAdapterFactory : () -> EditFilterAdapter {
    override fun invoke(): EditFilterAdapter = EditFilterAdapter()
}
