/*
 * Each call creates a new MutableLiveData<Unit> with no initial value.
 */
package com.lornera.app.views.idphoto.vm

import androidx.lifecycle.MutableLiveData

private object RefreshSelectedStatusFactory : () -> MutableLiveData<Unit> {
    override fun invoke() = MutableLiveData<Unit>()
}
