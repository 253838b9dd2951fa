package com.lornera.lib_database.migrations

/**
 * 迁移结果
 *
 * @property tableName 表名
 * @property toTableName 目标表名
 * @property rowsMigrated 迁移的行数
 * @property success 是否成功
 * @property error 错误信息
 */
data class MigrationResult(
    val tableName: String,
    val toTableName: String,
    var rowsMigrated: Int = 0,
    var success: Boolean = false,
    var error: String? = null
)
