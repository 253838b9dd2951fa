/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and passes each changed value
 * straight to that function.
 */
package com.lornera.app.views.camera.child

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }
    /**
     * Equality and hashCode both go by the wrapped function, so two wrappers of the same function
     * count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun getFunctionDelegate(): Function<*> = this.function
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
