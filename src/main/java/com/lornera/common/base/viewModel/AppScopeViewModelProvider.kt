/*
 * Owns an application-wide ViewModelStore, so view models fetched here outlive any single activity
 * or fragment. The provider is built lazily on first use, with an AndroidViewModelFactory bound to
 * the application.
 */
package com.lornera.common.base.viewModel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.lornera.common.app.AppConfigs

object AppScopeViewModelProvider : ViewModelStoreOwner {

    private val mProvider by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(AppConfigs.getApplicationContext() as Application)
        )
    }

    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Asking again with the same class returns the instance already held in viewModelStore.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = getProvider()[modelClass]

    private fun getProvider(): ViewModelProvider = mProvider

}
