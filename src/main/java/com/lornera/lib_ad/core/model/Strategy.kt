/*
 * Pairs a percent value with an ordered list of integers.
 */
package com.lornera.lib_ad.core.model

data class Strategy(
    val percent: Int,
    val order: List<Int>
)
