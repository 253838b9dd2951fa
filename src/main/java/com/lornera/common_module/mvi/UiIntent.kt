/*
 * Marker type for the user actions passed to dispatch and handleUiIntent.
 */
package com.lornera.common_module.mvi

interface UiIntent
