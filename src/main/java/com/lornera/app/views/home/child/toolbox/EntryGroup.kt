/*
 * Holds a group id and its entries, kept in list order.
 */
package com.lornera.app.views.home.child.toolbox

data class EntryGroup(val id: String, val entries: List<Entry>)
