/*
 * Persists TranslationResult rows through blocking Room insert, delete and raw-query calls. An
 * insertion adapter and a deletion adapter are built once in init against the shared RoomDatabase.
 * Every write wraps the adapter call in a transaction that commits only if the adapter returns, so
 * a batch is kept whole or not at all. Reads run caller-supplied queries and map rows in
 * fromCursor, which needs both text columns in the result.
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
import com.lornera.lib_database.doc.entity.TranslationResult
import doc.dao.TranslationResultDao
import kotlin.jvm.JvmStatic

/**
 * Keeps one RoomDatabase, and both adapters are bound to it, so all calls here share its
 * connections and transactions.
 */
@Suppress("UNCHECKED_CAST")
internal class TranslationResultDao_Impl(
  __db: RoomDatabase,
) : TranslationResultDao() {
  private val __db: RoomDatabase

  private val __insertionAdapterOfTranslationResult: EntityInsertionAdapter<TranslationResult>

  private val __deletionAdapterOfTranslationResult: EntityDeletionOrUpdateAdapter<TranslationResult>
  init {
    this.__db = __db
    this.__insertionAdapterOfTranslationResult = object :
        EntityInsertionAdapter<TranslationResult>(__db) {
      // nullif turns a bound id of 0 into NULL, so an entity with id 0 has its key assigned by
      // SQLite and does not replace a row with id 0. Any other conflicting row is replaced rather
      // than failing the insert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `TranslationResult` (`id`,`responseId`,`originalTranslation`,`changeTranslation`) VALUES (nullif(?, 0),?,?,?)"

      // All four fields are non-null, so they are bound directly with no NULL branch, and
      // positions 1 to 4 follow the column list in createQuery.
      protected override fun bind(statement: SupportSQLiteStatement, entity: TranslationResult) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.responseId)
        statement.bindString(3, entity.originalTranslation)
        statement.bindString(4, entity.changeTranslation)
      }
    }
    this.__deletionAdapterOfTranslationResult = object :
        EntityDeletionOrUpdateAdapter<TranslationResult>(__db) {
      // Only the id is matched, so the translation fields of the passed entity do not affect which
      // row goes.
      protected override fun createQuery(): String =
          "DELETE FROM `TranslationResult` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: TranslationResult) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * The array holds one id per element of obj, in the same order, and an exception on any element
   * rolls back the whole batch.
   */
  public override fun insertMany(vararg obj: TranslationResult): LongArray? {
    // Room throws here when a suspending transaction is active, since this blocking call would not
    // take part in it.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray = __insertionAdapterOfTranslationResult.insertAndReturnIdsArray(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns an empty list rather than null for no rows, and closes the cursor in finally even when
   * mapping a row throws.
   */
  public override fun queryList(query: SupportSQLiteQuery): MutableList<TranslationResult> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: MutableList<TranslationResult> = ArrayList(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: TranslationResult
        _item = fromCursor(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * An empty result returns null. With several
   * rows, only the first is mapped.
   */
  public override fun queryOne(query: SupportSQLiteQuery): TranslationResult? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: TranslationResult?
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
   * Runs with no transaction and returns the integer in the first column of the first result row,
   * or 0 when the cursor is empty.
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
   * Returns the id the adapter reports for this one row, so an entity passed with id 0 comes back
   * with the key SQLite assigned.
   */
  public override fun insertOne(obj: TranslationResult): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfTranslationResult.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Two entities that both have id 0 become two new rows, and the two assigned keys come back in
   * list order.
   */
  public override fun insertAll(objList: List<TranslationResult>): MutableList<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: MutableList<Long> = __insertionAdapterOfTranslationResult.insertAndReturnIdsList(objList).toMutableList()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * An entity whose id is in no row leaves the table as it was.
   */
  public override fun delete(obj: TranslationResult) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfTranslationResult.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * One transaction covers the whole list, so a failure on any element keeps every row.
   */
  public override fun delete(obj: List<TranslationResult>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfTranslationResult.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Columns are found by name for every row. A missing id or responseId column gives 0, but a
   * missing originalTranslation or changeTranslation column stops the read with an
   * IllegalStateException from error, so every query passed to queryOne or queryList must select
   * both text columns.
   */
  private fun fromCursor(_cursor: Cursor): TranslationResult {
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfResponseId: Int = getColumnIndex(_cursor, "responseId")
    val _cursorIndexOfOriginalTranslation: Int = getColumnIndex(_cursor,
        "originalTranslation")
    val _cursorIndexOfChangeTranslation: Int = getColumnIndex(_cursor,
        "changeTranslation")
    val _tmpId: Long
    if (_cursorIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId)
    }
    val _tmpResponseId: Long
    if (_cursorIndexOfResponseId == -1) {
      _tmpResponseId = 0
    } else {
      _tmpResponseId = _cursor.getLong(_cursorIndexOfResponseId)
    }
    val _tmpOriginalTranslation: String
    if (_cursorIndexOfOriginalTranslation == -1) {
      error("Missing value for a NON-NULL column 'originalTranslation', found NULL value instead.")
    } else {
      _tmpOriginalTranslation = _cursor.getString(_cursorIndexOfOriginalTranslation)
    }
    val _tmpChangeTranslation: String
    if (_cursorIndexOfChangeTranslation == -1) {
      error("Missing value for a NON-NULL column 'changeTranslation', found NULL value instead.")
    } else {
      _tmpChangeTranslation = _cursor.getString(_cursorIndexOfChangeTranslation)
    }
    return TranslationResult(_tmpId, _tmpResponseId, _tmpOriginalTranslation,
        _tmpChangeTranslation)
  }

  public companion object {
    /**
     * The list is empty because every field is an integer or text that SQLite stores directly, so
     * no type converters are required.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
