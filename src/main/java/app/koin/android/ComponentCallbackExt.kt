/*
 * Extension functions that let any Android ComponentCallbacks resolve Koin dependencies. inject
 * resolves at once through the scope chosen by ComponentScopeResolver, and injectLazy defers that
 * same call until first access.
 */
package app.koin.android

import android.content.ComponentCallbacks

inline fun <reified T : Any> ComponentCallbacks.inject(
    qualifier: org.koin.core.qualifier.Qualifier? = null,
    noinline parameters: (() -> org.koin.core.parameter.ParametersHolder)? = null,
): T = ComponentScopeResolver.getScope(this).get(T::class, qualifier, parameters)

/**
 * A KoinComponent supplies its own container, and every other component falls back to the global
 * context.
 */
fun ComponentCallbacks.getKoin(): org.koin.core.Koin = when (this) {
    is org.koin.core.component.KoinComponent -> getKoin()
    else -> org.koin.core.context.GlobalContext.get()
}

inline fun <reified T : Any> ComponentCallbacks.injectLazy(
    qualifier: org.koin.core.qualifier.Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: (() -> org.koin.core.parameter.ParametersHolder)? = null,
): Lazy<T> = lazy(mode) { inject(qualifier, parameters) }
