/*
 * Marker type for one-off messages sent through a view model's uiEventFlow.
 */
package com.lornera.common_module.mvi

interface UiEvent
