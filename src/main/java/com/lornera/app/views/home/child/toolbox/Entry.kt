/*
 * Pairs an entry id string with its CornerState; equality compares both.
 */
package com.lornera.app.views.home.child.toolbox

data class Entry(val id: String, val cornerState: CornerState)
