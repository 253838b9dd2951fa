/*
 * Screen state: a full-screen flag and an optional document name.
 */
package com.lornera.app.features.a3toa4.presenter

import com.lornera.common_module.mvi.UiState

data class A3ToA4UiState(val fullScreen: Boolean, val docName: String?) : UiState
