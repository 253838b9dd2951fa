/*
 * Wraps a plain function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so two wrappers around the same function compare equal and hash alike.
 */
package com.lornera.app.views.pdf.child

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter, not only this class, by comparing
        // the two wrapped functions with equals.
        return other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
