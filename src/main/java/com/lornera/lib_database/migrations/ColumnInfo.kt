package com.lornera.lib_database.migrations

data class ColumnInfo(
    @JvmField val cid: Int,
    @JvmField val name: String,
    @JvmField val type: String,
    @JvmField val notNull: Boolean,
    @JvmField val defaultValue: String?,
    @JvmField val pk: Boolean,
) {
    fun getColumnId(): Int {
        return cid
    }

    fun getColumnName(): String {
        return name
    }

    fun getType(): String {
        return type
    }

    fun isRequired(): Boolean {
        return notNull
    }

    fun isPrimaryKey(): Boolean {
        return pk
    }

    /**
     * An explicit default always wins, and a nullable column without one gives null. A NOT NULL
     * column falls back to its type's zero, with TEXT giving an empty string. BLOB or any
     * other type throws. A quoted text default is SQL ('it''s'), so its text (it's) is returned.
     */
    fun getDefaultSqlValue(): Any? {
        if (defaultValue != null) {
            if (defaultValue.length > 1 && defaultValue.startsWith("'") && defaultValue.endsWith("'")) {
                return defaultValue.substring(1, defaultValue.length - 1).replace("''", "'")
            }
            return defaultValue
        }
        if (!notNull) {
            return null
        }
        return when (type) {
            ColumnTypes.typeInteger -> "0"
            ColumnTypes.typeReal -> "0.0"
            ColumnTypes.typeText -> ""
            else -> throw IllegalStateException("no value is legal for non-null $type")
        }
    }

    fun getDefaultValueOrNull(): String? {
        return defaultValue
    }
}
