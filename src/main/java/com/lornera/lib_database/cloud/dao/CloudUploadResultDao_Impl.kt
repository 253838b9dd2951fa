/*
 * Implements the CloudUploadResult DAO on a RoomDatabase. Two adapters, built once in init, hold
 * an INSERT OR REPLACE statement and a DELETE-by-id statement. Each write method runs its adapter
 * inside a transaction that is marked successful only after the adapter returns, so an exception
 * rolls the write back. Read methods run a SupportSQLiteQuery supplied by the caller, convert rows
 * with readRow and close the cursor in finally. Each overridden method first asserts it is not
 * inside a suspending transaction, so all of them are blocking calls.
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
import com.lornera.lib_database.cloud.entity.CloudUploadResult
import cloud.dao.CloudUploadResultDao

class CloudUploadResultDao_Impl(
  private val database: RoomDatabase,
) : CloudUploadResultDao() {
  private val insertionAdapter: EntityInsertionAdapter<CloudUploadResult>

  private val deletionAdapter: EntityDeletionOrUpdateAdapter<CloudUploadResult>

  init {
    insertionAdapter = object : EntityInsertionAdapter<CloudUploadResult>(database) {
      // nullif binds an id of 0 as NULL and writes any other id as given. For example, id 0 is
      // stored as NULL, while id 7 is written as 7 and, under OR REPLACE, replaces the conflicting
      // row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CloudUploadResult` (`id`,`localId`,`serverId`,`updateTime`,`tableName`) VALUES (nullif(?, 0),?,?,?,?)"

      // The positions 1 to 5 must follow the column order in createQuery. Reordering one without
      // the other would write values into the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CloudUploadResult) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.localId)
        statement.bindString(3, entity.serverId)
        statement.bindLong(4, entity.updateTime)
        statement.bindString(5, entity.tableName)
      }
    }
    deletionAdapter = object : EntityDeletionOrUpdateAdapter<CloudUploadResult>(database) {
      protected override fun createQuery(): String =
          "DELETE FROM `CloudUploadResult` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CloudUploadResult) {
        // Only the id identifies the row and the other fields are ignored. An entity whose id
        // matches no row deletes nothing.
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * Only the first row is read. An empty result returns null.
   */
  public override fun queryOne(query: SupportSQLiteQuery): CloudUploadResult? {
    database.assertNotSuspendingTransaction()
    // The two extra arguments mean the cursor is not copied and no cancellation signal is used.
    val cursor = query(database, query, false, null)
    try {
      if (cursor.moveToFirst()) {
        return readRow(cursor)
      } else {
        return null
      }
    } finally {
      cursor.close()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<CloudUploadResult> {
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    try {
      // Sizing the list to the cursor's row count up front avoids regrowing it while rows are
      // added.
      val result = ArrayList<CloudUploadResult>(cursor.getCount())
      while (cursor.moveToNext()) {
        val item = readRow(cursor)
        result.add(item)
      }
      return result
    } finally {
      cursor.close()
    }
  }

  /**
   * The result is the first column of the first row read as an Int, or 0 when there is no row. For
   * example, a query that returns one row holding 3 gives 3.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    try {
      val _result: Int
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      cursor.close()
    }
  }

  /**
   * Reads its result the same way as executeRawUpdate: first column of the first row, or 0 for an
   * empty result.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    try {
      val _result: Int
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      cursor.close()
    }
  }

  public override fun insertOne(obj: CloudUploadResult): Long {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // The returned row id belongs to the row just written, including when OR REPLACE removed an
      // earlier row.
      val _result: Long = insertionAdapter.insertAndReturnId(obj)
      database.setTransactionSuccessful()
      return _result
    } finally {
      // Ending without setTransactionSuccessful rolls the transaction back, so an insert that
      // failed leaves no partial write.
      database.endTransaction()
    }
  }

  public override fun insertMany(vararg objs: CloudUploadResult): LongArray? {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // The ids come back in the same order as objs.
      val _result: LongArray = insertionAdapter.insertAndReturnIdsArray(objs)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun insertAll(objList: List<CloudUploadResult>): List<Long> {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      val _result: List<Long> = insertionAdapter.insertAndReturnIdsList(objList)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun delete(obj: CloudUploadResult) {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // The count of deleted rows returned by handle is discarded.
      deletionAdapter.handle(obj)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  public override fun delete(obj: List<CloudUploadResult>) {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // All deletions share one transaction, so a failure on any of them undoes them all.
      deletionAdapter.handleMultiple(obj)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Columns are found by name on every call, so any projection works. A missing id or updateTime
   * becomes 0, but a missing localId, serverId or tableName column throws IllegalStateException.
   */
  fun readRow(cursor: Cursor): CloudUploadResult {
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
    val _cursorIndexOfLocalId: Int = getColumnIndex(cursor, "localId")
    val _cursorIndexOfServerId: Int = getColumnIndex(cursor, "serverId")
    val _cursorIndexOfUpdateTime: Int = getColumnIndex(cursor, "updateTime")
    val _cursorIndexOfTableName: Int = getColumnIndex(cursor, "tableName")
    val _result: CloudUploadResult
    val _tmpId: Long
    if (_cursorIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId)
    }
    val _tmpLocalId: String
    if (_cursorIndexOfLocalId == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'localId', found NULL value instead.")
    } else {
      _tmpLocalId = cursor.getString(_cursorIndexOfLocalId)
    }
    val _tmpServerId: String
    if (_cursorIndexOfServerId == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'serverId', found NULL value instead.")
    } else {
      _tmpServerId = cursor.getString(_cursorIndexOfServerId)
    }
    val _tmpUpdateTime: Long
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = 0
    } else {
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime)
    }
    val _tmpTableName: String
    if (_cursorIndexOfTableName == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'tableName', found NULL value instead.")
    } else {
      _tmpTableName = cursor.getString(_cursorIndexOfTableName)
    }
    _result = CloudUploadResult(_tmpId, _tmpLocalId, _tmpServerId, _tmpUpdateTime, _tmpTableName)
    return _result
  }

  public companion object {
    @JvmStatic
    public fun getDependencies(): List<Class<*>> = emptyList()
  }
}
