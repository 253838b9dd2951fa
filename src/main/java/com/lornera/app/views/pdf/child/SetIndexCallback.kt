/*
 * Function object that passes an index and entry on to the delegate's adapter, and does nothing
 * while the adapter is null.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.pdf.bean.CompilePdfEntry

internal class SetIndexCallback(private val delegate: CompilePdfDelegate) : (Int, CompilePdfEntry) -> Unit {
    override fun invoke(index: Int, entry: CompilePdfEntry) {
        delegate.mAdapter?.setIndex(index, entry)
    }
}
