package app.koin.android

import android.content.ComponentCallbacks

inline fun <reified T : Any> ComponentCallbacks.inject(
    qualifier: wn.a_2? = null,
    noinline parameters: (() -> vn.a_2)? = null,
): T = ComponentScopeResolver.getScope(this).j(T::class, qualifier, parameters)

fun ComponentCallbacks.getKoin(): ln.a_2 = when (this) {
    is nn.a_2 -> getKoin()
    else -> on.b_2.a.get()
}

/**
 * Resolution waits until first access; SYNCHRONIZED by default, so concurrent first reads resolve
 * only once.
 */
inline fun <reified T : Any> ComponentCallbacks.injectLazy(
    qualifier: wn.a_2? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: (() -> vn.a_2)? = null,
): Lazy<T> = lazy(mode) { inject(qualifier, parameters) }
