/*
 * Each call creates a new Boolean MutableLiveData whose value starts as true.
 */
package com.lornera.app.views.idphoto.vm

import androidx.lifecycle.MutableLiveData

private object ShowTypesetViewFactory : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData(true)
}
