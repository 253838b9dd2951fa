package com.lornera.lib_database.migrations

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lornera.lib_database.common.utils.wrapBackticks

/**
 * 数据库迁移工具类
 *
 * 将老数据库中的表数据按列名映射迁移到新数据库中
 */
class DatabaseMigrationTool(
    /**
     * 老数据库实例
     */
    private val oldDb: SQLiteDatabase,
    /**
     * 新数据库实例
     */
    private val newDb: SupportSQLiteDatabase
) {

    /* *
     * 复制表数据并处理列类型转换或缺失列默认值
     * @param sourceDb 源数据库
     * @param sourceTable 源表名
     * @param targetDb 目标数据库
     * @param targetTable 目标表名
     * @param columnMappings 列映射和默认值逻辑
     */
    fun copyTableData(
        sourceDb: SQLiteDatabase,
        sourceTable: String,
        targetDb: SupportSQLiteDatabase,
        targetTable: String,
        columnMappings: List<ColumnMapping>,
    ): Int {  // 返回复制的行数
        // 提前计算好所有需要复制的列名
        val selectColumns = columnMappings
            .mapNotNull { mapping -> mapping.getSourceColumnOrNull()?.getColumnName()?.wrapBackticks() }
            .joinToString()
        // Every mapping is listed here, but selectColumns skips mappings without a source column,
        // so the INSERT can name more columns than the SELECT. For example, three target columns
        // with one unmapped give a two-column SELECT and a three-column INSERT. For that reason,
        // source values are looked up by name, not by position.
        val insertColumns = columnMappings
            .joinToString { mapping -> mapping.getTargetColumnRef().getColumnName().wrapBackticks() }
        // One "?" per mapping keeps the placeholder count equal to the insertColumns count and to
        // the size of insertParams.
        val valuePlaceholders = columnMappings.joinToString { "?" }

        // 构建插入的 SQL 语句
        val insertQuery = "INSERT INTO $targetTable ($insertColumns) VALUES ($valuePlaceholders)"
        // 查询源表数据
        sourceDb.rawQuery("SELECT $selectColumns FROM $sourceTable", null).use { sourceCursor ->
            var rowsCopied = 0
            // 遍历数据并复制
            while (sourceCursor.moveToNext()) {
                // Slot i binds to the i-th column of insertQuery, since both come from the same
                // columnMappings order.
                val insertParams = Array<Any?>(columnMappings.size) { i ->
                    val mapping = columnMappings[i]
                    val sourceColumn = mapping.getSourceColumnOrNull()
                    val targetColumn = mapping.getTargetColumnRef()
                    if (sourceColumn == null) {
                        targetColumn.getDefaultSqlValue()
                    } else {
                        // 获取源列索引
                        val sourceColumnIndex =
                            sourceCursor.getColumnIndex(sourceColumn.getColumnName())
                        // getColumnIndex returns -1 when the cursor has no column with that name,
                        // so the target default is used instead.
                        if (sourceColumnIndex < 0) {
                            targetColumn.getDefaultSqlValue()
                        } else {
                            // The declared type is compared as an exact string, so a type such as
                            // "integer" or "VARCHAR(20)" falls to the else branch and takes the
                            // target default rather than the source value.
                            val value = when (sourceColumn.type) {
                                "INTEGER" -> if (sourceCursor.isNull(
                                        sourceColumnIndex
                                    )
                                ) null else sourceCursor.getLong(
                                    sourceColumnIndex
                                )

                                "REAL" -> if (sourceCursor.isNull(sourceColumnIndex)) null else sourceCursor.getDouble(
                                    sourceColumnIndex
                                )

                                "TEXT" -> if (sourceCursor.isNull(sourceColumnIndex)) null else sourceCursor.getString(
                                    sourceColumnIndex
                                )

                                "BLOB" -> if (sourceCursor.isNull(sourceColumnIndex)) null else sourceCursor.getBlob(
                                    sourceColumnIndex
                                )

                                else -> targetColumn.getDefaultSqlValue()  // 默认值处理
                            }
                            // A source NULL, or a NULL produced above, headed for a required
                            // target column is replaced with that column's default.
                            if (targetColumn.isRequired() && value == null) {
                                targetColumn.getDefaultSqlValue()
                            } else {
                                value
                            }
                        }
                    }
                }
                // Each row is a separate INSERT; when called from migrateTables, all of them run
                // inside that method's single transaction.
                targetDb.execSQL(insertQuery, insertParams)
                rowsCopied++
            }
            // Returning from inside the inline use block still closes the cursor before the count
            // is returned.
            return rowsCopied
        }
    }

    /**
     * 读取表的列信息
     *
     * @param db 数据库实例
     * @param tableName 表名
     * @return 列信息列表
     */
    fun readColumns(db: SQLiteDatabase, tableName: String): List<ColumnInfo> {
        val columns = mutableListOf<ColumnInfo>()

        // 查询表的列信息
        db.rawQuery("PRAGMA table_info('$tableName')", null).use { cursor ->
            while (cursor.moveToNext()) {
                val columnInfo = ColumnInfo(
                    cid = cursor.getInt(cursor.getColumnIndexOrThrow("cid")),  // 列的索引
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name")),  // 列名
                    type = cursor.getString(cursor.getColumnIndexOrThrow("type")),  // 列类型
                    notNull = cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) == 1,  // 是否非空
                    defaultValue = cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),  // 默认值
                    pk = cursor.getInt(cursor.getColumnIndexOrThrow("pk")) == 1  // 是否为主键
                )
                columns.add(columnInfo)
            }
        }
        return columns
    }

    /**
     * 读取表的列信息
     *
     * @param db 数据库实例
     * @param tableName 表名
     * @return 列信息列表
     */
    fun queryColumns(db: SupportSQLiteDatabase, tableName: String): List<ColumnInfo> {
        // Same reading as readColumns, but the SupportSQLiteDatabase query takes an empty
        // bind-argument array.
        val columns = mutableListOf<ColumnInfo>()

        // 查询表的列信息
        db.query("PRAGMA table_info('$tableName')", emptyArray()).use { cursor ->
            while (cursor.moveToNext()) {
                val columnInfo = ColumnInfo(
                    cid = cursor.getInt(cursor.getColumnIndexOrThrow("cid")),  // 列的索引
                    name = cursor.getString(cursor.getColumnIndexOrThrow("name")),  // 列名
                    type = cursor.getString(cursor.getColumnIndexOrThrow("type")),  // 列类型
                    notNull = cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) == 1,  // 是否非空
                    defaultValue = cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")),  // 默认值
                    pk = cursor.getInt(cursor.getColumnIndexOrThrow("pk")) == 1  // 是否为主键
                )
                columns.add(columnInfo)
            }
        }
        return columns
    }

    /* *
     * 检查表是否存在
     * @param db 数据库实例
     * @param tableName 表名
     * @return 是否存在
     */
    fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
        // The table name is bound as an argument, and the result is true exactly when
        // sqlite_master holds at least one table row with that name.
        val cursor = db.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
            arrayOf(tableName)
        )
        val exists = cursor.use { it.moveToFirst() }
        cursor.close()
        return exists
    }

    /* *
     * 检查表是否存在
     * @param db 数据库实例
     * @param tableName 表名
     * @return 是否存在
     */
    fun tableExists(db: SupportSQLiteDatabase, tableName: String): Boolean {
        val cursor = db.query(
            "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
            arrayOf(tableName)
        )
        val exists = cursor.use { it.moveToFirst() }
        cursor.close()
        return exists
    }

    /* *
     * 迁移单个表
     *
     * @param tableInfo 表迁移信息，包括源表名、目标表名和列名映射
     * @return 迁移结果
     */
    fun migrateTable(tableInfo: MigrationTableInfo): MigrationResult {
        // The result is returned in every path, so a failure is reported through its error field
        // instead of being thrown.
        val result = MigrationResult(tableInfo.fromTableName, tableInfo.toTableName)

        try {
            // 1. 验证表存在性
            if (!tableExists(oldDb, tableInfo.fromTableName)) {
                result.error = "源表 ${tableInfo.fromTableName} 不存在"
                return result
            }

            // The target table must already exist, because this method only inserts rows and never
            // creates tables.
            if (!tableExists(newDb, tableInfo.toTableName)) {
                result.error = "目标表 ${tableInfo.toTableName} 不存在"
                return result
            }

            // 读取列名映射
            val columnMapping = tableInfo.columnNameMap.entries
                .associate { (source, target) -> target to source }  // Target -> Source

            // 2. 获取源和目标表的列信息
            val oldColumns = readColumns(oldDb, tableInfo.fromTableName).associateBy { it.getColumnName() }

            // The target column list sets the order of mappings, and every target column gets one,
            // mapped or not.
            val newColumns = queryColumns(newDb, tableInfo.toTableName)

            // 3. 创建列映射以确保顺序
            val columnMappings = newColumns.map { targetColumn ->
                val sourceColumnName = columnMapping[targetColumn.getColumnName()]
                // The source is null when the target is absent from the map or when the mapped
                // name is not an old column; copyTableData then uses the target default.
                val sourceColumn = sourceColumnName?.let { oldColumns[it] }
                ColumnMapping(sourceColumn, targetColumn)
            }

            // 4. 执行数据迁移，逐行读取并插入数据
            result.rowsMigrated = copyTableData(
                sourceDb = oldDb,
                sourceTable = tableInfo.fromTableName,
                targetDb = newDb,
                targetTable = tableInfo.toTableName,
                columnMappings = columnMappings,
            )
            result.success = true
        } catch (e: Exception) {
            // Any exception from reading or inserting is recorded here instead of being
            // propagated.
            result.error = e.message.toString()
            e.printStackTrace()
        }

        return result
    }

    /* *
     * 迁移多个表
     *
     * @param tableInfos 需要迁移的表信息列表
     */
    @Throws(MigrationException::class)
    fun migrateTables(tableInfos: List<MigrationTableInfo>): List<MigrationResult> {
        val results = mutableListOf<MigrationResult>()
        // One transaction spans all tables, so the writes are committed or rolled back together.
        newDb.beginTransaction()
        try {
            tableInfos.forEach { tableInfo ->
                val result = migrateTable(tableInfo)
                results.add(result)
                // The first failed table stops the loop, and the remaining tables are not
                // attempted.
                if (!result.success) {
                    throw MigrationException(
                        "表 ${tableInfo.fromTableName} 迁移失败: ${result.error}"
                    )
                }
            }
            // Reached only when every table succeeded; without this call, endTransaction rolls
            // back all inserted rows.
            newDb.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is rethrown, so callers get no results list when any table fails.
            throw e
        } finally {
            // endTransaction always runs and commits only if setTransactionSuccessful was reached.
            newDb.endTransaction()
        }
        return results
    }

}
