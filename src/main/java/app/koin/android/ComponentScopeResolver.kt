package app.koin.android

import android.content.ComponentCallbacks

object ComponentScopeResolver {
    @org.koin.core.annotation.KoinInternalApi
    fun getScope(source: ComponentCallbacks): org.koin.core.scope.Scope {
        // Checks run in order and the first matching type supplies the scope; anything else falls
        // back to the global Koin.
        return when (source) {
            is org.koin.android.scope.AndroidScopeComponent -> source.scope
            is org.koin.core.component.KoinScopeComponent -> source.scope
            is org.koin.core.component.KoinComponent -> source.getKoin().scopeRegistry.rootScope
            else -> org.koin.core.context.GlobalContext.get().scopeRegistry.rootScope
        }
    }
}
