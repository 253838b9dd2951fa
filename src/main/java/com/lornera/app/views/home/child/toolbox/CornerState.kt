/*
 * Closed set of corner states for an Entry; only Count carries data, an Int.
 */
package com.lornera.app.views.home.child.toolbox

sealed interface CornerState {
    data object None : CornerState
    data object New : CornerState
    data class Count(val value: Int) : CornerState
    data object Vip : CornerState
    data object LimitFree : CornerState
    data object RedDot : CornerState
}
