/*
 * Converts SyncInfo entities to and from rows of the SyncInfo table for the abstract SyncInfoDao.
 * The init block builds one insertion adapter and one deletion adapter, and the write methods
 * reuse them inside a begin, mark successful, end transaction sequence. Read methods run the given
 * query, walk the cursor and turn each row into a SyncInfo through readRow. They always close the
 * cursor in a finally block, even when readRow throws.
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
import com.lornera.lib_database.cloud.entity.SyncInfo

/**
 * Room-style DAO for SyncInfo. Each method asserts it is not inside a suspending transaction, and
 * each write runs in its own transaction.
 */
class SyncInfoDao_Impl(
  private val database: RoomDatabase,
) : SyncInfoDao() {
  /**
   * Created once in init and shared by insertOne, insertMany and insertAll. Its nullif(?, 0) gives
   * an id of 0 a fresh rowid, while OR REPLACE makes a nonzero id such as 5 overwrite row 5.
   */
  private val insertionAdapter: EntityInsertionAdapter<SyncInfo>

  /**
   * Shared by both delete overloads. Each call binds one entity's id into the single-row DELETE.
   */
  private val deletionAdapter: EntityDeletionOrUpdateAdapter<SyncInfo>

  init {
    insertionAdapter = object : EntityInsertionAdapter<SyncInfo>(database) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SyncInfo` (`id`,`itemId`,`serverId`,`isSynchronized`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SyncInfo) {
        // Bind positions 1 to 5 must follow the column order listed in createQuery. Reordering one
        // side without the other stores values in the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.itemId)
        statement.bindString(3, entity.serverId)
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
        val _tmp: Int = if (entity.isSynchronized) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.updateTime)
      }
    }
    // Deletion matches on id alone, so an unsaved entity with id 0 removes nothing.
    deletionAdapter = object : EntityDeletionOrUpdateAdapter<SyncInfo>(database) {
      protected override fun createQuery(): String = "DELETE FROM `SyncInfo` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SyncInfo) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * An empty result returns null, and any rows after the
   * first are ignored.
   */
  public override fun queryOne(query: SupportSQLiteQuery): SyncInfo? {
    database.assertNotSuspendingTransaction()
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

  public override fun queryList(query: SupportSQLiteQuery): List<SyncInfo> {
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    try {
      // An empty cursor gives an empty list, never null.
      val result = ArrayList<SyncInfo>(cursor.getCount())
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
   * Returns the first column of the first row as an Int, or 0 if the cursor is empty.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    database.assertNotSuspendingTransaction()
    val cursor = query(database, query, false, null)
    try {
      val _result: Int
      if (cursor.moveToFirst()) {
        // Only column 0 of the first row is read, and any further columns or rows are ignored.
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
   * Same steps as executeRawUpdate: the statement runs as a query, and the result is the first
   * column of the first row, or 0 when no row comes back.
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

  public override fun insertOne(obj: SyncInfo): Long {
    database.assertNotSuspendingTransaction()
    // The transaction opens before the insert. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    database.beginTransaction()
    try {
      // For an entity with id 0, the returned value is the rowid that SQLite assigned, not the 0
      // passed in.
      val _result: Long = insertionAdapter.insertAndReturnId(obj)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  /**
   * The whole batch commits or rolls back together.
   */
  public override fun insertMany(vararg objs: SyncInfo): LongArray? {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      val _result: LongArray = insertionAdapter.insertAndReturnIdsArray(objs)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun insertAll(objList: List<SyncInfo>): List<Long> {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // One id is returned per element, in list order, and all elements share one transaction.
      val _result: List<Long> = insertionAdapter.insertAndReturnIdsList(objList)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  public override fun delete(obj: SyncInfo) {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // No count of deleted rows reaches the caller, so deleting an entity that no longer exists
      // passes silently.
      deletionAdapter.handle(obj)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  public override fun delete(obj: List<SyncInfo>) {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // Every element is deleted inside the one transaction, so an exception partway through rolls
      // back the earlier deletions as well.
      deletionAdapter.handleMultiple(obj)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Indexes are looked up by column name for each row. A missing serverId column throws. Other
   * missing columns default to 0 or false.
   */
  fun readRow(cursor: Cursor): SyncInfo {
    // These lookups repeat on every call, so queryList resolves the column names once for each row
    // it reads.
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
    val _cursorIndexOfItemId: Int = getColumnIndex(cursor, "itemId")
    val _cursorIndexOfServerId: Int = getColumnIndex(cursor, "serverId")
    val _cursorIndexOfIsSynchronized: Int = getColumnIndex(cursor, "isSynchronized")
    val _cursorIndexOfUpdateTime: Int = getColumnIndex(cursor, "updateTime")
    val _result: SyncInfo
    val _tmpId: Long
    if (_cursorIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId)
    }
    val _tmpItemId: Long
    if (_cursorIndexOfItemId == -1) {
      _tmpItemId = 0
    } else {
      _tmpItemId = cursor.getLong(_cursorIndexOfItemId)
    }
    val _tmpServerId: String
    if (_cursorIndexOfServerId == -1) {
      // The exception is thrown before the later columns are read, so no partial SyncInfo is
      // built.
      throw IllegalStateException("Missing value for a NON-NULL column 'serverId', found NULL value instead.")
    } else {
      _tmpServerId = cursor.getString(_cursorIndexOfServerId)
    }
    val _tmpIsSynchronized: Boolean
    val _tmp: Int
    if (_cursorIndexOfIsSynchronized == -1) {
      _tmp = 0
    } else {
      _tmp = cursor.getInt(_cursorIndexOfIsSynchronized)
    }
    // Any non-zero value reads as true. For example, 2 gives true and 0 gives false.
    _tmpIsSynchronized = _tmp != 0
    val _tmpUpdateTime: Long
    if (_cursorIndexOfUpdateTime == -1) {
      _tmpUpdateTime = 0
    } else {
      _tmpUpdateTime = cursor.getLong(_cursorIndexOfUpdateTime)
    }
    // Arguments are passed by position in the order id, itemId, serverId, isSynchronized,
    // updateTime, and must stay aligned with that constructor.
    _result = SyncInfo(_tmpId, _tmpItemId, _tmpServerId, _tmpIsSynchronized, _tmpUpdateTime)
    return _result
  }

  /**
   * getDependencies returns an empty list because this DAO uses no type converters.
   */
  public companion object {
    @JvmStatic
    public fun getDependencies(): List<Class<*>> = emptyList()
  }
}
