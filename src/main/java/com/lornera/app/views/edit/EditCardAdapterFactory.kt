/*
 * Supplies a new EditCardAdapter each time it is invoked, taking no arguments.
 */
package com.lornera.app.views.edit

import com.lornera.app.views.edit.adapter.EditCardAdapter

/**
 * 创建 mAdapter 使用的 EditCardAdapter
 */
internal object EditCardAdapterFactory : () -> EditCardAdapter {
    override fun invoke() = EditCardAdapter()
}
