/*
 * Supplies the application-scoped ViewModelStore held by AppScopeViewModelProvider, as a function
 * object callers can invoke.
 */
package com.lornera.app.views.home.child

import androidx.lifecycle.ViewModelStore
import com.lornera.common.base.viewModel.AppScopeViewModelProvider

object GlobalViewModelStoreProvider : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return AppScopeViewModelProvider.viewModelStore
    }
}
