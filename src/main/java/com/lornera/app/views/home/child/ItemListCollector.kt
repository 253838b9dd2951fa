/*
 * Pushes each emitted item list into the delegate's adapter, then refreshes the delegate's empty
 * placeholder and title.
 */
package com.lornera.app.views.home.child

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ItemListCollector(private val delegate: DocDelegate) : FlowCollector<DocDelegate.ItemList> {
    override suspend fun emit(value: DocDelegate.ItemList) {
        // This launches on Main in the delegate's lifecycle scope, so emit returns before the UI
        // is updated.
        delegate.lifecycleScope.launch(Dispatchers.Main) {
            delegate.mAdapter?.setData(
                value.selectableDirs,
                value.selectableDocs,
                value.showModifiedTime
            )
            delegate.updateEmptyPlaceholder()
            delegate.updateTitle()
        }
    }
}
