package app.koin.android

import android.content.ComponentCallbacks

object ComponentScopeResolver {
    @mn.b_2
    fun getScope(source: ComponentCallbacks): yn.b_2 {
        // Checks run in order and the first matching type supplies the scope; anything else falls
        // back to on.b_2.a.
        return when (source) {
            is org.koin.android.scope.a_2 -> source.a()
            is nn.c_2 -> source.a()
            is nn.a_2 -> source.getKoin().L().h()
            else -> on.b_2.a.get().L().h()
        }
    }
}
