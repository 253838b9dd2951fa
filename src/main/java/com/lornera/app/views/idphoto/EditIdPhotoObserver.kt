/*
 * Wraps a lambda as an Observer that passes each changed value through.
 */
package com.lornera.app.views.idphoto

import androidx.lifecycle.Observer

class EditIdPhotoObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
