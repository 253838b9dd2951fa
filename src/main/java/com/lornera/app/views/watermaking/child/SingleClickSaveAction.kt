/*
 * A function object that launches a coroutine in the delegate's lifecycle scope, saving data and
 * only then finishing the page.
 */
package com.lornera.app.views.watermaking.child

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SingleClickSaveAction(private val delegate: WaterMakingDelegate) : () -> Unit {
    override fun invoke() {
        delegate.lifecycleScope.launch {
            delegate.saveData()
            delegate.pageFinish()
        }
    }
}
