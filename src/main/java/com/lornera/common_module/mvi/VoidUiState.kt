/*
 * A single stateless UiState for view models that keep no screen state.
 */
package com.lornera.common_module.mvi

data object VoidUiState : UiState
