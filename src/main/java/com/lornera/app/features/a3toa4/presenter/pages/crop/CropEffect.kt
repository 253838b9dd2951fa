/*
 * Events sent from the crop screen; the only one reports completion.
 */
package com.lornera.app.features.a3toa4.presenter.pages.crop

import com.lornera.common_module.mvi.UiEvent

sealed class CropEffect: UiEvent {
    //已完成
    data object CropFinished : CropEffect()
}
