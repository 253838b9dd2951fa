/*
 * Stores CloudDir objects as rows of the CloudDir table through Room and reads them back. An
 * insert adapter replaces conflicting rows, and a delete adapter removes rows by id. Both are
 * built once and run each write in its own transaction. Reads pass caller-built queries through a
 * cursor that is always closed, and __readDir maps each row by column name into a CloudDir.
 */
package com.lornera.lib_database.cloud.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.lornera.lib_database.cloud.entity.CloudDir
import cloud.dao.CloudDirDao

/**
 * Implements CloudDirDao on the RoomDatabase given at construction; that database and both
 * adapters are shared by every call.
 */
@Suppress("UNCHECKED_CAST")
public class CloudDirDao_Impl(
  __db: RoomDatabase,
) : CloudDirDao() {
  public val __db: RoomDatabase

  /**
   * Binds six placeholders by position, so the column order in createQuery must match the indices
   * in bind.
   */
  public val __insertAdapterOfCloudDir: EntityInsertionAdapter<CloudDir>

  public val __deleteAdapterOfCloudDir: EntityDeletionOrUpdateAdapter<CloudDir>
  init {
    this.__db = __db
    this.__insertAdapterOfCloudDir = object : EntityInsertionAdapter<CloudDir>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CloudDir` (`id`,`parentDirId`,`name`,`createTime`,`lastModifiedTime`,`updateTime`) VALUES (?,?,?,?,?,?)"

      // The three time fields are already Long and are bound as they are; id, parentDirId and name
      // are bound as text.
      public override fun bind(statement: SupportSQLiteStatement, entity: CloudDir) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.parentDirId)
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.lastModifiedTime)
        statement.bindLong(6, entity.updateTime)
      }
    }
    // Matches on id alone; name, parentDirId and the times of the passed object play no part in
    // the delete.
    this.__deleteAdapterOfCloudDir = object : EntityDeletionOrUpdateAdapter<CloudDir>(__db) {
      public override fun createQuery(): String = "DELETE FROM `CloudDir` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: CloudDir) {
        statement.bindString(1, entity.id)
      }
    }
  }

  /**
   * Yields the first column of the first result row as an Int, or 0 when the query returns no
   * rows.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<CloudDir> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // Presized from the cursor's count; a query with no rows returns an empty list.
      val _result: MutableList<CloudDir> = ArrayList(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: CloudDir = __readDir(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * One transaction covers the whole list: a throw from any insert skips setTransactionSuccessful,
   * so endTransaction discards every row. The ids come back in list order.
   */
  public override fun insertAll(objList: List<CloudDir>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertAdapterOfCloudDir.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * For a query whose first row is (5) this returns 5; for one with no rows it returns 0.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Maps the cursor's current row, so the cursor must already be positioned on a row; column
   * indices are found by name, so the selected column order does not matter.
   */
  public fun __readDir(cursor: Cursor): CloudDir {
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
    val _cursorIndexOfParentDirId: Int = getColumnIndex(cursor, "parentDirId")
    val _cursorIndexOfName: Int = getColumnIndex(cursor, "name")
    val _cursorIndexOfCreateTime: Int = getColumnIndex(cursor, "createTime")
    val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(cursor, "lastModifiedTime")
    val _cursorIndexOfUpdateTime: Int = getColumnIndex(cursor, "updateTime")
    val _tmpId: String
    // A missing id, parentDirId or name column (index -1) stops the read with
    // IllegalStateException.
    if (_cursorIndexOfId == -1) {
      error("Missing value for a NON-NULL column 'id', found NULL value instead.")
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId)
    }
    val _tmpParentDirId: String
    if (_cursorIndexOfParentDirId == -1) {
      error("Missing value for a NON-NULL column 'parentDirId', found NULL value instead.")
    } else {
      _tmpParentDirId = cursor.getString(_cursorIndexOfParentDirId)
    }
    val _tmpName: String
    if (_cursorIndexOfName == -1) {
      error("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName)
    }
    val _tmpCreateTime: Long
    // A missing time column is read as 0L rather than failing: a query selecting only id,
    // parentDirId and name yields a CloudDir whose three times are all 0.
    if (_cursorIndexOfCreateTime == -1) {
      _tmpCreateTime = 0L
    } else {
      _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime)
    }
    val _tmpLastModifiedTime: Long
    if (_cursorIndexOfLastModifiedTime == -1) {
      _tmpLastModifiedTime = 0L
    } else {
      _tmpLastModifiedTime = cursor.getLong(_cursorIndexOfLastModifiedTime)
    }
    val _tmpUpdateTime: Long
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = 0L
    } else {
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime)
    }
    // Arguments are passed by position in CloudDir's constructor order.
    return CloudDir(_tmpId,_tmpParentDirId,_tmpName,_tmpCreateTime,_tmpLastModifiedTime,_tmpUpdateTime)
  }

  /**
   * An empty result returns null, and only the first row is read.
   */
  public override fun queryOne(query: SupportSQLiteQuery): CloudDir? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: CloudDir?
      if (_cursor.moveToFirst()) {
        _result = __readDir(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the row id SQLite assigns to the written row, including when it replaced an existing
   * one.
   */
  public override fun insertOne(obj: CloudDir): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertAdapterOfCloudDir.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns one id per element of objs, in the same order.
   */
  public override fun insertMany(vararg objs: CloudDir): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray = __insertAdapterOfCloudDir.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes by id; no matching row is not an error.
   */
  public override fun delete(obj: CloudDir) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfCloudDir.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes every listed directory in one transaction, so a failure undoes the whole batch.
   */
  public override fun delete(obj: List<CloudDir>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapterOfCloudDir.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * No type converters are needed, since every field is a String or Long.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
