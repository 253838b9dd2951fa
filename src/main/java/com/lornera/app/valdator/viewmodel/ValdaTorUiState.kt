package com.lornera.app.valdator.viewmodel

import com.lornera.common_module.mvi.UiState

/**
 * Whole screen state; change one part by copying with a new field.
 */
data class ValdaTorUiState(
    val toolbar: ToolbarState,
    val saveInfo: SaveInfoState,
    val loadingState: LoadingState
) : UiState
