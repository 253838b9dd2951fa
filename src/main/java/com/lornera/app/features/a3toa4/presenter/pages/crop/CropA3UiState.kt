/*
 * Crop screen state: the pages, the shown page index and a cropping flag; the button state follows
 * the current page.
 */
package com.lornera.app.features.a3toa4.presenter.pages.crop

import com.lornera.common_module.mvi.UiState
import com.lornera.lib_database.type.CropButtonState

/**
 * 裁切界面 MVI Schema
 * */

data class CropA3UiState(
    val pages: List<CropA3Page>,
    val curIndex: Int,
    val cropping: Boolean,
) : UiState {
    /**
     * Computed on each read, so it always matches pages.
     */
    val pageCount: Int get() = pages.size
    //当前页越界时默认手动状态
    val cropButtonState: CropButtonState
        get() = if (curIndex in 0 until pageCount) pages[curIndex].cropButtonState else CropButtonState.handy
}
