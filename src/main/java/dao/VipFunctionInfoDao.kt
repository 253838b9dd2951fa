/*
 * Room data access for VipFunctionInfo rows, with inserts that replace on a key clash and reads
 * that run caller-built SQL. The concrete helpers wrap the abstract methods: they give callers
 * insert and insertAll names and a lookup by user id.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.lornera.lib_database.vip.entity.VipFunctionInfo

/**
 * 会员功能次数信息的数据访问
 */
@Dao
abstract class VipFunctionInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOne(obj: VipFunctionInfo): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg objs: VipFunctionInfo): LongArray?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertList(objList: List<VipFunctionInfo>): List<Long>

    @Delete
    abstract fun delete(obj: VipFunctionInfo)

    @Delete
    abstract fun delete(obj: List<VipFunctionInfo>)

    @RawQuery
    abstract fun countByQuery(query: SupportSQLiteQuery): Int

    @RawQuery
    abstract fun queryFirstInt(query: SupportSQLiteQuery): Int

    @RawQuery
    abstract fun queryOne(query: SupportSQLiteQuery): VipFunctionInfo?

    @RawQuery
    abstract fun queryList(query: SupportSQLiteQuery): List<VipFunctionInfo>

    fun insert(obj: VipFunctionInfo): Long = insertOne(obj)

    /**
     * Puts the List form under the insertAll name, beside the vararg form.
     */
    fun insertAll(objList: List<VipFunctionInfo>): List<Long> = insertList(objList)

    fun queryByUserId(userId: Long): List<VipFunctionInfo> {
        // The id is bound as the ? argument, not joined into the SQL text.
        return queryList(SimpleSQLiteQuery("SELECT * FROM VipFunctionInfo WHERE userId = ?", arrayOf<Any>(userId)))
    }

    // 删除所有用户的数据
    fun deleteAll() {
        // Reads every row first, then deletes them all by primary key in one @Delete call; on an
        // empty table this deletes an empty list.
        delete(queryList(SimpleSQLiteQuery("SELECT * FROM VipFunctionInfo")))
    }
}
