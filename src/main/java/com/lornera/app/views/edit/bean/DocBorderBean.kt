/*
 * Carries one detected document border as a flat coordinate list with its score.
 */
package com.lornera.app.views.edit.bean

data class DocBorderBean(
    val coords: List<Int>,
    val score: Int
)
