/*
 * Holds a character lookup result as strings: pronunciation, radicals, stroke, structure, Wubi and
 * explanation.
 */
package com.lornera.app.views.dialog.bean

data class RarelyCharResultBean(
    val char: String,
    val pronunciation: String,
    val radicals: String,
    val stroke: String,
    val structure: String,
    val Wubi: String,
    val explain: String
)
