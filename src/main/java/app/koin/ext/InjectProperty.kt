/*
 * Each function resolves an instance of T with no qualifier or parameters and assigns it to the
 * referenced mutable property. They differ only in where lookup happens: the default context's
 * root scope, a given Koin's root scope, or a given scope.
 */
package app.koin.ext

import kotlin.reflect.KMutableProperty0

inline fun <reified T : Any> KMutableProperty0<T>.injectProperty() {
    val module = org.koin.mp.KoinPlatformTools.defaultContext().get()
    val rootScope = module.scopeRegistry.rootScope
    val instance = rootScope.get<T>(T::class, null, null)
    this.set(instance)
}

inline fun <reified T : Any> KMutableProperty0<T>.injectPropertyWithKoin(
    koin: org.koin.core.Koin,
) {
    val rootScope = koin.scopeRegistry.rootScope
    val instance = rootScope.get<T>(T::class, null, null)
    this.set(instance)
}

inline fun <reified T : Any> KMutableProperty0<T>.injectPropertyWithScope(scope: org.koin.core.scope.Scope) {
    val instance = scope.get<T>(T::class, null, null)
    this.set(instance)
}
