/*
 * Names a source and destination table and maps source column names to destination column names.
 */
package com.lornera.lib_database.migrations

data class MigrationTableInfo(
    /**
     * 迁移的来源表
     */
    val fromTableName: String,

    /**
     * 迁移的目标表
     */
    val toTableName: String,

    /**
     * 列名的映射字段
     */
    val columnNameMap: Map<String, String>
)
