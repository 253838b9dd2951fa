package com.lornera.app.assembleimages.viewmodel

import com.lornera.common_module.mvi.UiState

/**
 * Whole screen state; change one part by copying with a new field. hasImage is false once every
 * picture is removed (layout, watermark and save are then off).
 */
data class AssembleImagesUiState(
    val toolbar: ToolbarState,
    val saveInfo: SaveInfoState,
    val loadingState: LoadingState,
    val hasImage: Boolean = true
) : UiState
