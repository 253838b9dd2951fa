/*
 * Holds four SQLite type names; ColumnInfo.getDefaultSqlValue compares a column's type against
 * three of them.
 */
package com.lornera.lib_database.migrations

object ColumnTypes {
    const val typeInteger = "INTEGER"
    const val typeReal = "REAL"
    const val typeText = "TEXT"
    const val typeBlob = "BLOB"
}
