/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it.
 */
package com.lornera.app.views.edit

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    /**
     * Equality goes by the wrapped function rather than this instance, and hashCode uses the same
     * delegate so equal observers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
