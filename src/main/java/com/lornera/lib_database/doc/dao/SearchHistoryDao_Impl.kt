/*
 * Stores, reads and deletes SearchHistory rows through blocking Room calls. Writes go through two
 * adapters built once in init. The insertion adapter turns an entity into the parameters of an
 * insert-or-replace statement, and the deletion adapter binds only the id. Every write opens a
 * transaction on the shared RoomDatabase, marks it successful only after the adapter returns, and
 * ends it in finally, so a failure part way through a call keeps none of that call's rows. Reads
 * run caller-built queries and turn each row into an entity through fromCursor, which finds
 * columns by name.
 */
package com.lornera.lib_database.doc.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.lornera.lib_database.doc.entity.SearchHistory
import doc.dao.SearchHistoryDao
import kotlin.jvm.JvmStatic

/**
 * Holds one RoomDatabase for its whole life, and both adapters are bound to it, so every call here
 * uses its connections and transactions.
 */
@Suppress("UNCHECKED_CAST")
internal class SearchHistoryDao_Impl(
  __db: RoomDatabase,
) : SearchHistoryDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfSearchHistory: EntityInsertionAdapter<SearchHistory>

  private val __deletionAdapterOfSearchHistory: EntityDeletionOrUpdateAdapter<SearchHistory>
  init {
    this.__db = __db
    this.__insertionAdapterOfSearchHistory = object :
        EntityInsertionAdapter<SearchHistory>(__db) {
      // The column order here fixes the 1-based parameter positions used in bind, and a row that
      // hits an existing key or unique value replaces the old row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `SearchHistory` (`id`,`userId`,`label`,`createTime`,`lastModifiedTime`) VALUES (?,?,?,?,?)"

      // A null field is bound as SQL NULL rather than a number or text, e.g. label null with
      // createTime 5 binds NULL at position 3 and 5 at position 4.
      protected override fun bind(statement: SupportSQLiteStatement, entity: SearchHistory) {
        statement.bindLong(1, entity.id)
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpUserId)
        }
        val _tmpLabel: String? = entity.label
        if (_tmpLabel == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpLabel)
        }
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCreateTime)
        }
        val _tmpLastModifiedTime: Long? = entity.lastModifiedTime
        if (_tmpLastModifiedTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLastModifiedTime)
        }
      }
    }
    // The delete matches on id alone, so the other fields of the passed entity play no part.
    this.__deletionAdapterOfSearchHistory = object : EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `SearchHistory` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: SearchHistory) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun insertMany(vararg obj: SearchHistory): LongArray? {
    // Room throws here if a suspending transaction is active, because this blocking call would not
    // join it.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All rows share one transaction: if the second of three inserts throws, endTransaction
      // rolls back the first as well and the exception propagates.
      val _result: LongArray = __insertionAdapterOfSearchHistory.insertAndReturnIdsArray(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Gives an empty list, not null, when no rows match. The list is presized to the cursor's row
   * count, and the cursor is closed even if mapping throws.
   */
  public override fun queryList(query: SupportSQLiteQuery): MutableList<SearchHistory> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: MutableList<SearchHistory> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: SearchHistory
        _item = fromCursor(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * An empty result returns null. Only the
   * first of several rows is read.
   */
  public override fun queryOne(query: SupportSQLiteQuery): SearchHistory? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: SearchHistory?
      if (_cursor.moveToFirst()) {
        _result = fromCursor(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Runs the query as a read with no transaction and returns the integer in the first column of
   * its first row, or 0 when the cursor has no rows.
   */
  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Uses the same cursor handling as executeRawDelete: the first column of the first row, else 0.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the row id the adapter reports for this single insert, made inside its own
   * transaction.
   */
  public override fun insertOne(obj: SearchHistory): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfSearchHistory.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertAll(objList: List<SearchHistory>): MutableList<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: MutableList<Long> = __insertionAdapterOfSearchHistory.insertAndReturnIdsList(objList).toMutableList()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * An entity whose id matches no row leaves the table unchanged.
   */
  public override fun delete(obj: SearchHistory) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfSearchHistory.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All the deletes share one transaction, so either every listed row is removed or, if one
   * throws, none is.
   */
  public override fun delete(obj: List<SearchHistory>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfSearchHistory.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Column indices are looked up by name for every row, so a query may select columns in any order
   * or only some of them. A missing id becomes 0, and a missing or NULL nullable column becomes
   * null, e.g. a query that selects only label yields SearchHistory(0, null, label, null, null).
   */
  private fun fromCursor(_cursor: Cursor): SearchHistory {
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfUserId: Int = getColumnIndex(_cursor, "userId")
    val _cursorIndexOfLabel: Int = getColumnIndex(_cursor, "label")
    val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
    val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor, "lastModifiedTime")
    val _tmpId: Long
    if (_cursorIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId)
    }
    val _tmpUserId: Long?
    if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUserId = null
    } else {
      _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
    }
    val _tmpLabel: String?
    if (_cursorIndexOfLabel == -1 || _cursor.isNull(_cursorIndexOfLabel)) {
      _tmpLabel = null
    } else {
      _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
    }
    val _tmpCreateTime: Long?
    if (_cursorIndexOfCreateTime == -1 || _cursor.isNull(_cursorIndexOfCreateTime)) {
      _tmpCreateTime = null
    } else {
      _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
    }
    val _tmpLastModifiedTime: Long?
    if (_cursorIndexOfLastModifiedTime == -1 || _cursor.isNull(_cursorIndexOfLastModifiedTime)) {
      _tmpLastModifiedTime = null
    } else {
      _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
    }
    return SearchHistory(_tmpId, _tmpUserId, _tmpLabel, _tmpCreateTime, _tmpLastModifiedTime)
  }

  public companion object {
    /**
     * The list is empty because every field maps straight to an SQLite integer or text value, so
     * no type converters are needed.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
