/*
 * Holds one detected column's box as a flat list of integer coordinates.
 */
package com.lornera.app.features.a3toa4.data.network.bean

internal data class Column(
    val coords: List<Int>,
)
