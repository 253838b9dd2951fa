/*
 * Adapts a Kotlin lambda into a LiveData Observer whose equality and hash follow the wrapped
 * lambda, so two wrappers of one lambda match.
 */
package com.lornera.app.views.document

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper constructor(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that also exposes a function delegate can match, not only this class.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
