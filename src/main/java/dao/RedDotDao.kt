/*
 * Room data access for RedDot rows. Inserts replace any row with the same primary key and return
 * the new row ids. Reads and counts run whatever SQL the caller builds, because @RawQuery takes
 * the query at call time.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import reddot.model.RedDot

/**
 * 红点数据访问
 */
@Dao
abstract class RedDotDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(objList: List<RedDot>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: RedDot): Long

    /**
     * Returns one row id per argument, in argument order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertArray(vararg objs: RedDot): LongArray?

    @RawQuery
    abstract fun queryAll(query: SupportSQLiteQuery): List<RedDot>

    /**
     * Room maps the first row the query returns, and returns null when it returns none.
     */
    @RawQuery
    abstract fun queryOne(query: SupportSQLiteQuery): RedDot?

    @RawQuery
    abstract fun count(query: SupportSQLiteQuery): Int

    @RawQuery
    abstract fun countRows(query: SupportSQLiteQuery): Int

    @Delete
    abstract fun delete(obj: RedDot)

    /**
     * Rows are matched by primary key; entries with no matching row are passed over.
     */
    @Delete
    abstract fun delete(obj: List<RedDot>)
}
