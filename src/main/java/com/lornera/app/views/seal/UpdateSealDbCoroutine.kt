/*
 * Saves a seal's rotation, scale and position for a seal type through the view model. The change
 * is shown on screen only when that type is the selected tab.
 */
package com.lornera.app.views.seal

import com.lornera.app.views.seal.enumeration.SealType

class UpdateSealDbCoroutine(
    private val activity: Seal2Activity,
    private val rotate: Float,
    private val scale: Float,
    private val percentX: Float,
    private val percentY: Float,
    private val sealType: SealType,
    private val sealDbId: String
) {
    /**
     * Callback for coroutine.
     */
    suspend fun invoke() {
        activity.mSealPageVm.updateSealDb(rotate, scale, percentX, percentY, sealType, sealDbId)
        if(sealType == activity.mSealPageVm.selectedTab.value){
            // Each in-memory entry with a matching sealId is updated before the adapter is
            // refreshed.
            activity.mSealPageVm.sealDbs.forEach {
                if(it.sealId == sealDbId){
                    it.rotate = rotate
                    it.sizeScale = scale
                    it.percentX = percentX
                    it.percentY = percentY
                }
            }
            activity.mSealAdapter.update(activity.mSealPageVm.sealDbs)
        }
    }
}
