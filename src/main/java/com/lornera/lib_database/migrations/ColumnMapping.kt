/*
 * Pairs a target column with an optional source column, and only the source side may be null.
 */
package com.lornera.lib_database.migrations

data class ColumnMapping(
    @JvmField val sourceColumn: ColumnInfo?,
    @JvmField val targetColumn: ColumnInfo,
) {
    fun getSourceColumnOrNull(): ColumnInfo? {
        return sourceColumn
    }

    fun getTargetColumnRef(): ColumnInfo {
        return targetColumn
    }
}
