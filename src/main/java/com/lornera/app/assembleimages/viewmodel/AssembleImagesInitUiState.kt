package com.lornera.app.assembleimages.viewmodel

import com.lornera.common_module.mvi.UiState

/**
 * 初始化文件编辑状态
 */
data object AssembleImagesInitUiState : UiState
