/*
 * Immutable record of a process code, cost time and input image size, with no defaults.
 */
package com.lornera.app.model

data class LocalCostTimeBean(
    val imgProcess: Int,
    val costTime: Long,
    val inputImgW: Int,
    val inputImgH: Int
)
