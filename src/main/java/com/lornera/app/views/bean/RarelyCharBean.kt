/*
 * Pairs a code string with a list of integer coordinates.
 */
package com.lornera.app.views.bean

data class RarelyCharBean(
    val code: String,
    val coords: List<Int>
)
