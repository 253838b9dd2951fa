/*
 * Each call creates a new Boolean MutableLiveData whose value starts as false.
 */
package com.lornera.app.views.idphoto.vm

import androidx.lifecycle.MutableLiveData

private object ShowBeautySelectorViewFactory : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData(false)
}
