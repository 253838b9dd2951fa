/*
 * Helpers that create empty Bundles and turn a non-empty Bundle into ViewModel creation extras.
 */
package viewmodel.saved

import androidx.core.bundle.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistryOwner

fun bundleFactory(): () -> Bundle = { createBundle() }

fun createBundle(): Bundle = Bundle()

@org.koin.core.annotation.KoinInternalApi
fun Bundle.toCreationExtras(viewModelStoreOwner: ViewModelStoreOwner): CreationExtras? {
    // An empty bundle yields null. Otherwise the bundle becomes the default args, and the owner
    // fills both the store-owner key and the saved-state key.
    return takeIf { !it.keySet().isEmpty() }?.run {
        // If the owner is not a SavedStateRegistryOwner, the cast throws and runCatching turns
        // that failure into null.
        runCatching {
            MutableCreationExtras().apply {
                set(DEFAULT_ARGS_KEY, this@toCreationExtras)
                set(VIEW_MODEL_STORE_OWNER_KEY, viewModelStoreOwner)
                set(SAVED_STATE_REGISTRY_OWNER_KEY, viewModelStoreOwner as SavedStateRegistryOwner)
            }
        }.getOrNull()
    }
}
