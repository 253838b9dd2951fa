/*
 * Sealed set of data-free UI events for the split page, so a when over them can cover every case
 * without an else.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import com.lornera.common_module.mvi.UiEvent

sealed class SplitPageEvent : UiEvent {

    data object DetectFailed : SplitPageEvent()

    data object SplitImagesFinished : SplitPageEvent()

    data object DeletedToEmpty : SplitPageEvent()

    data object AddBlockOutOfLimit : SplitPageEvent()

    data object NoBlockSelected : SplitPageEvent()

}
