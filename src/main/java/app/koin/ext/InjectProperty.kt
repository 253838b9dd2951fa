package app.koin.ext

import kotlin.reflect.KMutableProperty0

/**
 * Resolves T with no qualifier or parameters and assigns it at once, overwriting the property's
 * current value.
 */
inline fun <reified T : Any> KMutableProperty0<T>.injectProperty() {
    val module = eo.c_2.a.a().get()
    val rootScope = module.L().h()
    val instance = rootScope.j<T>(T::class, null, null)
    this.set(instance)
}

inline fun <reified T : Any> KMutableProperty0<T>.injectPropertyWithKoin(
    koin: ln.a_2,
) {
    val rootScope = koin.L().h()
    val instance = rootScope.j<T>(T::class, null, null)
    this.set(instance)
}

/**
 * Resolution happens in the given scope rather than the root one.
 */
inline fun <reified T : Any> KMutableProperty0<T>.injectPropertyWithScope(scope: yn.b_2) {
    val instance = scope.j<T>(T::class, null, null)
    this.set(instance)
}
