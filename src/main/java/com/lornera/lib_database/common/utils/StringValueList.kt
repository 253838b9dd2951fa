package com.lornera.lib_database.common.utils

/**
 * 字符串值列表，toString 时逐项转义并加单引号，以逗号分隔并用括号包裹
 */
class StringValueList(val list: List<String>) {
    override fun toString(): String {
        // Each item has its single quotes doubled and is single-quoted, so ["a'b","c"]
        // gives ('a''b','c').
        return "(${list.map { it.replace("'", "''") }
            .joinToString(",") { it.wrapSingleQuotes() }})"
    }
}
