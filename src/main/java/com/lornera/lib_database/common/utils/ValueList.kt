/*
 * Formats values unquoted in parentheses; each is SQL-escaped and its commas become \, so [a,b]
 * gives (a,b).
 */
package com.lornera.lib_database.common.utils

class ValueList<T>(val list: List<T>) {
    override fun toString(): String {
        return "(${list.joinToString(",") { "$it".escapeSqlString().replace(",", "\\,") }})"
    }
}
