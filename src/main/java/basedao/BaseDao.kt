/*
 * Generic Room DAO base: subclasses get annotated insert and delete methods plus helpers that
 * assemble SELECT, UPDATE and DELETE strings for the entity's table and run them through the
 * @RawQuery methods. Every helper gets the table from getTableName. findOne, findById and
 * findByStringId return null on any thrown error, while list queries let errors propagate.
 */
package basedao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.lornera.lib_database.common.utils.escapeSqlString
import java.lang.reflect.ParameterizedType

/**
 * 数据库操作基类
 */
abstract class BaseDao<T> {


    /**
     * On a primary-key conflict the existing row is replaced, not rejected; the returned longs are
     * row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: List<T>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMany(vararg objs: T): LongArray?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOne(obj: T): Long

    @RawQuery
    abstract fun queryList(query: SupportSQLiteQuery): List<T>

    @RawQuery
    abstract fun queryOne(query: SupportSQLiteQuery): T?

    @RawQuery
    abstract fun executeRawUpdate(query: SupportSQLiteQuery): Int

    @RawQuery
    abstract fun executeRawDelete(query: SupportSQLiteQuery): Int


    @Delete
    abstract fun delete(obj: T)

    @Delete
    abstract fun delete(obj: List<T>)

    // 按 ID 查询
    fun findById(id: Long): T? = findOne("id = $id")

    // 按 String 类型 ID 查询
    fun findByStringId(id: String): T? {
        // Unlike findById, the id is bound as a ? argument, so a string id needs no quoting.
        val query = SimpleSQLiteQuery(
            "SELECT * FROM ${getTableName()} WHERE id = ? LIMIT 1",
            arrayOf<Any>(id)
        )
        return try {
            queryOne(query)
        } catch (e: Throwable) {
            // Any failure, including a bad query, is reported the same as not found.
            null
        }
    }

    // 查询所有
    fun findAll(): List<T> {
        return findList()
    }

    // 高级查询：支持分页、排序
    fun findList(
        whereCondition: String? = null,
        limit: Int? = null,
        orderColumn: String? = null,
        desc: Boolean = false,
        whereArgs: List<Any>? = null,
        isDistinct: Boolean = false
    ): List<T> {
        // Each clause becomes an empty string when its argument is null; e.g. findList("age > ?",
        // 10, "name", true, listOf(18)) yields SELECT * FROM <table> WHERE age > ? ORDER BY name
        // DESC LIMIT 10 with 18 bound.
        val limitStr = limit?.let { "LIMIT $it" } ?: ""
        val whereClause = whereCondition?.let { "WHERE $it" } ?: ""
        val orderClause = orderColumn?.let {
            "ORDER BY $it ${if (desc) "DESC" else "ASC"}"
        } ?: ""
        var sql =
            "SELECT ${if (isDistinct) "DISTINCT " else ""}* FROM ${getTableName()} ${whereClause} ${orderClause} ${limitStr}"
        // whereArgs must match the ? placeholders in count and order; null binds nothing.
        val query = SimpleSQLiteQuery(sql, whereArgs?.toTypedArray())
        return queryList(query)
    }

    // 条件查询（where 条件、条数、排序列与方向，args 按 ? 绑定）
    fun queryList(
        whereClause: String? = null,
        limit: Int? = null,
        orderBy: String? = null,
        desc: Boolean = false,
        args: List<Any>? = null
    ): List<T> = findList(whereClause, limit, orderBy, desc, args)

    // 条件查询第一条
    fun queryFirst(
        whereClause: String? = null,
        orderBy: String? = null,
        desc: Boolean = false,
        args: List<Any>? = null
    ): T? = findList(whereClause, 1, orderBy, desc, args).firstOrNull()

    // 查询单个
    fun findOne(
        whereCondition: String? = null,
        orderColumn: String? = null,
        desc: Boolean = false
    ): T? {
        val whereClause = whereCondition?.let { "WHERE $it" } ?: ""

        val orderClause = orderColumn?.let {
            "ORDER BY $it ${if (desc) "DESC" else "ASC"}"
        } ?: ""
        // Nothing is bound here, so the condition must hold literal values; LIMIT 1 caps the
        // result at one row.
        var sql = "SELECT * FROM ${getTableName()} $whereClause ${orderClause} LIMIT 1"
        val query = SimpleSQLiteQuery(sql)
        return try {
            queryOne(query)
        } catch (e: Throwable) {
            null
        }
    }


    /**
     * 模糊查询
     */
    fun searchByColumn(column: String, keyword: String): List<T> {
        val safeKeyword = keyword.escapeSqlString()
        // Wrapping the keyword in % on both sides matches it anywhere in the column; ESCAPE
        // declares backslash as the LIKE escape character.
        return findList(whereCondition = "$column LIKE '%$safeKeyword%' ESCAPE '\\'")
    }

    /**
     * 获取表名（通过反射）
     */
    fun getTableName(): String {
        // Reads the generic argument of the runtime class's superclass, so it works when the
        // runtime class extends a DAO declared as BaseDao<Entity>, as a Room-generated
        // implementation does; the name is the entity's simple class name.
        val type = (javaClass.superclass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        return type.simpleName
    }


    fun update(setCondition: String? = null, whereCondition: String? = null) {
        // A null whereCondition applies the SET to every row.
        val whereClause = whereCondition?.let { "WHERE $it" } ?: ""
        val set = setCondition?.let { "SET $it" } ?: ""
        var sql =
            "UPDATE ${getTableName()} $set $whereClause"
        executeRawUpdate(SimpleSQLiteQuery(sql))
    }

    fun delete(whereCondition: String? = null) {
        // A null condition leaves out WHERE and removes every row, which deleteAll relies on.
        val whereClause = whereCondition?.let { "WHERE $it" } ?: ""
        var sql =
            "DELETE FROM ${getTableName()} $whereClause"
        executeRawDelete(SimpleSQLiteQuery(sql))
    }

    fun deleteAll() {
        delete()
    }

}
