package app.koin.android

import android.content.ComponentCallbacks
import org.koin.core.scope.Scope

/**
 * The Koin scope of an Android component: its own scope where it has one, else the root scope.
 */
fun ComponentCallbacks.getKoinScopeCompat(): Scope = ComponentScopeResolver.getScope(this)
