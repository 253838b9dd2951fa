/*
 * Marks a colored text span by its start index and offset.
 */
package com.lornera.app.usercenter.bean

data class HighLightWord(
    val color: String,
    val offset: Int,
    val start: Int
)
