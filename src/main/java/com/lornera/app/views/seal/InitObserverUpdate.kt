/*
 * Reloads the view model's seal list for one seal type, then shows that list in the adapter, so
 * the reload must run first.
 */
package com.lornera.app.views.seal

import com.lornera.app.views.seal.enumeration.SealType

class InitObserverUpdate(
    private val activity: Seal2Activity,
    private val sealType: SealType
) {
    /**
     * Callback for coroutine.
     */
    suspend operator fun invoke() {
        activity.mSealPageVm.updateSealDbData(sealType)
        activity.mSealAdapter.setList(activity.mSealPageVm.sealDbs)

    }
}
