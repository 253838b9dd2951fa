/*
 * Marker type that bounds the state a BaseMviViewModel holds and updates.
 */
package com.lornera.common_module.mvi

interface UiState
