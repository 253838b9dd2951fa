/*
 * Resolves Koin-backed ViewModels through a ViewModelProvider, either lazily or at once.
 * lazyViewModel defers to createViewModel, which evaluates the store and extras suppliers and then
 * calls resolveViewModel. resolveViewModel builds a KoinViewModelFactory and takes the store key
 * from createKey.
 */
package viewmodel.saved

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.viewmodel.factory.KoinViewModelFactory

@org.koin.core.annotation.KoinInternalApi
fun createKey(
    qualifier: org.koin.core.qualifier.Qualifier? =null,
    key: String?= null,
    className: String? =null
): String? {
    // An explicit key wins. Otherwise the key is the qualifier value, with "_className" appended
    // when a class name is given, so qualifier "main" and class "a.B" give "main_a.B". With
    // neither a key nor a qualifier, the result is null.
    return key ?: qualifier?.let {
        "${it.value}${className?.let { name -> "_$name" } ?: ""}"
    }
}

@MainThread
@org.koin.core.annotation.KoinInternalApi
fun <T : ViewModel> lazyViewModel(
    vmClass: KClass<T>,
    viewModelStore: () -> ViewModelStore,
    key: String? = null,
    extras: () -> CreationExtras,
    qualifier: org.koin.core.qualifier.Qualifier? = null,
    scope: org.koin.core.scope.Scope, parameters: (() -> org.koin.core.parameter.ParametersHolder)? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    // Runs once, on first access. Mode NONE adds no locking, so access must stay on one thread, as
    // the MainThread annotation expects.
    createViewModel(vmClass, viewModelStore, key, extras, qualifier, scope, parameters)
}

fun <T : ViewModel> createViewModel(vmClass: KClass<T>, viewModelStore: () -> ViewModelStore, key: String?, extras: () -> CreationExtras, qualifier: org.koin.core.qualifier.Qualifier?, scope: org.koin.core.scope.Scope, parameters: (() -> org.koin.core.parameter.ParametersHolder)?): T =
    resolveViewModel(vmClass, viewModelStore(), key, extras(), qualifier, scope, parameters)

/**
 * Resolve ViewModel
 */
@org.koin.core.annotation.KoinInternalApi
fun <T : ViewModel> resolveViewModel(vmClass: KClass<T>, viewModelStore: ViewModelStore, key: String? = null, extras: CreationExtras, qualifier: org.koin.core.qualifier.Qualifier? = null, scope: org.koin.core.scope.Scope, parameters: (() -> org.koin.core.parameter.ParametersHolder)? = null): T {
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider.create(viewModelStore, factory, extras)
    val viewModelKey = createKey(qualifier, key, org.koin.mp.KoinPlatformTools.getClassFullNameOrNull(vmClass))
    // A null key falls back to the provider's default key for the class.
    return viewModelKey?.let { provider.get(viewModelKey, vmClass) } ?: provider.get(vmClass)
}
