package di2

import org.koin.core.scope.Scope as BaseCharWidths

/**
 * Fun interface, so a lambda taking the scope can be passed in place of an implementation.
 */
fun interface ScopeHandler {
    fun bindScope(scope: BaseCharWidths)
}
