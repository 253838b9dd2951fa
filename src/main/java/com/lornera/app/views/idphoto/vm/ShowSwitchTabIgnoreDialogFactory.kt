/*
 * Each call creates a MutableLiveData<TabId> that holds no value until one is set.
 */
package com.lornera.app.views.idphoto.vm

import androidx.lifecycle.MutableLiveData

private object ShowSwitchTabIgnoreDialogFactory : () -> MutableLiveData<TabId> {
    override fun invoke() = MutableLiveData<TabId>()
}
