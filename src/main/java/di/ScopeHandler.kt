/*
 * Single-method fun interface, so a lambda can receive the Koin Scope that is passed to bindScope.
 */
package di

import org.koin.core.scope.Scope

fun interface ScopeHandler {
    fun bindScope(scope: Scope)
}
