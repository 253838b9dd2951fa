/*
 * UI events that A3ToA4Activity handles: navigate to a page, deletion left nothing, or go back.
 */
package com.lornera.app.features.a3toa4.presenter

import com.lornera.common_module.mvi.UiEvent as IUiEvent
import app.pages.Page

sealed class UiEvent : IUiEvent {
    data class NavigationRequest(val destination: Page) : UiEvent()
    data object DeletedToEmpty : UiEvent()
    data object Back : UiEvent()
}
