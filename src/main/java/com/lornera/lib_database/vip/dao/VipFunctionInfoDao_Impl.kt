/*
 * Implements the VipFunctionInfo data access methods on a Room database. Writes go through two
 * prepared-statement adapters built once in init. Reads run whatever query the caller passes in
 * and map the rows back into entities. Every write wraps its adapter call in a transaction that
 * commits only if setTransactionSuccessful runs before endTransaction, so an exception leaves
 * nothing written. Each DAO method first calls assertNotSuspendingTransaction, which makes it a
 * blocking call. Reads always close their cursor in finally.
 */
package com.lornera.lib_database.vip.dao

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import com.lornera.lib_database.vip.entity.VipFunctionInfo
import dao.VipFunctionInfoDao

class VipFunctionInfoDao_Impl(
  private val __db: RoomDatabase,
) : VipFunctionInfoDao() {
  /**
   * Built in init with INSERT OR REPLACE, so inserting an entity whose (userId, funcCode) pair
   * already exists overwrites that row instead of failing.
   */
  private val __insertionAdapterOfVipFunctionInfo: EntityInsertionAdapter<VipFunctionInfo>

  /**
   * Binds only the two primary-key columns, so the other fields of the entity passed in have no
   * effect on which row is deleted.
   */
  private val __deletionAdapterOfVipFunctionInfo: EntityDeletionOrUpdateAdapter<VipFunctionInfo>

  init {
    this.__insertionAdapterOfVipFunctionInfo = object : EntityInsertionAdapter<VipFunctionInfo>(__db) {
      // The column order here fixes the placeholder indexes 1 to 10 used in bind below, so adding
      // or moving a column means changing both together.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `VipFunctionInfo` (`userId`,`funcCode`,`funcGroupId`,`limitType`,`limit`,`subscript`,`boughtLimit`,`isShare`,`colorStart`,`colorEnd`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: VipFunctionInfo) {
        statement.bindLong(1, entity.userId)
        statement.bindString(2, entity.funcCode)
        // The Int fields are widened to Long because bindLong is the only integer binder on
        // SupportSQLiteStatement.
        statement.bindLong(3, entity.funcGroupId.toLong())
        statement.bindLong(4, entity.limitType.toLong())
        statement.bindLong(5, entity.limit.toLong())
        statement.bindLong(6, entity.subscript.toLong())
        statement.bindLong(7, entity.boughtLimit.toLong())
        statement.bindLong(8, entity.isShare.toLong())
        // colorStart and colorEnd are nullable, so a null value is bound explicitly as SQL NULL
        // rather than passed to bindString.
        val _tmpColorStart: String? = entity.colorStart
        if (_tmpColorStart == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpColorStart)
        }
        val _tmpColorEnd: String? = entity.colorEnd
        if (_tmpColorEnd == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpColorEnd)
        }
      }
    }
    this.__deletionAdapterOfVipFunctionInfo = object : EntityDeletionOrUpdateAdapter<VipFunctionInfo>(__db) {
      // Matches the composite key. A row that does not exist is simply not deleted, and no error
      // is raised.
      protected override fun createQuery(): String = "DELETE FROM `VipFunctionInfo` WHERE `userId` = ? AND `funcCode` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: VipFunctionInfo) {
        statement.bindLong(1, entity.userId)
        statement.bindString(2, entity.funcCode)
      }
    }
  }

  public override fun insertOne(obj: VipFunctionInfo): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the row id produced by the insert statement for this one entity.
      val _result = __insertionAdapterOfVipFunctionInfo.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertAll(vararg objs: VipFunctionInfo): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The ids come back in the same order as objs. The whole batch shares one transaction, so a
      // failure partway through rolls back the earlier inserts too.
      val _result = __insertionAdapterOfVipFunctionInfo.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertList(objList: List<VipFunctionInfo>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Same as insertAll, but it takes and returns lists; an empty list still opens and commits
      // an empty transaction.
      val _result = __insertionAdapterOfVipFunctionInfo.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: VipFunctionInfo) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handle returns the number of affected rows, but that count is dropped here, so callers
      // cannot tell whether a row was found.
      __deletionAdapterOfVipFunctionInfo.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: List<VipFunctionInfo>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All deletions in the list run in one transaction, so they commit together or not at all.
      __deletionAdapterOfVipFunctionInfo.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads column 0 of the first row and returns 0 when there are no rows. For example, "SELECT
   * COUNT(*) FROM VipFunctionInfo" on an empty table returns one row holding 0.
   */
  public override fun countByQuery(query: SupportSQLiteQuery): Int {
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
   * The body is the same as countByQuery, so any scalar query works, but an empty result cannot be
   * told apart from a real 0.
   */
  public override fun queryFirstInt(query: SupportSQLiteQuery): Int {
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

  public override fun queryOne(query: SupportSQLiteQuery): VipFunctionInfo? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: VipFunctionInfo?
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comLorneraLibDatabaseVipEntityVipFunctionInfo(_cursor)
      } else {
        // An empty result returns null. Only the first row is used.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<VipFunctionInfo> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // The list is presized to the cursor's row count so that adding rows does not resize it.
      val _result: MutableList<VipFunctionInfo> = ArrayList<VipFunctionInfo>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: VipFunctionInfo
        _item = __entityCursorConverter_comLorneraLibDatabaseVipEntityVipFunctionInfo(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /** Builds an entity from the current cursor row; columns absent from the query fall back to defaults. */
  public fun __entityCursorConverter_comLorneraLibDatabaseVipEntityVipFunctionInfo(cursor: Cursor): VipFunctionInfo {
    // getColumnIndex gives -1 for a column the query did not select, which lets a partial
    // projection still map into an entity.
    val _cursorIndexOfUserId: Int = getColumnIndex(cursor, "userId")
    val _cursorIndexOfFuncCode: Int = getColumnIndex(cursor, "funcCode")
    val _cursorIndexOfFuncGroupId: Int = getColumnIndex(cursor, "funcGroupId")
    val _cursorIndexOfLimitType: Int = getColumnIndex(cursor, "limitType")
    val _cursorIndexOfLimit: Int = getColumnIndex(cursor, "limit")
    val _cursorIndexOfSubscript: Int = getColumnIndex(cursor, "subscript")
    val _cursorIndexOfBoughtLimit: Int = getColumnIndex(cursor, "boughtLimit")
    val _cursorIndexOfIsShare: Int = getColumnIndex(cursor, "isShare")
    val _cursorIndexOfColorStart: Int = getColumnIndex(cursor, "colorStart")
    val _cursorIndexOfColorEnd: Int = getColumnIndex(cursor, "colorEnd")
    val _tmpUserId: Long
    // A missing userId becomes 0. The Int columns below follow the same rule.
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = 0
    } else {
      _tmpUserId = cursor.getLong(_cursorIndexOfUserId)
    }
    val _tmpFuncCode: String
    // funcCode is non-null and part of the key, so a query that omits it makes error() throw
    // IllegalStateException. For example, "SELECT userId FROM VipFunctionInfo" passed to queryOne
    // throws.
    if (_cursorIndexOfFuncCode == -1) {
      error("Missing value for a NON-NULL column 'funcCode', found NULL value instead.")
    } else {
      _tmpFuncCode = cursor.getString(_cursorIndexOfFuncCode)
    }
    val _tmpFuncGroupId: Int
    if (_cursorIndexOfFuncGroupId == -1) {
      _tmpFuncGroupId = 0
    } else {
      _tmpFuncGroupId = cursor.getInt(_cursorIndexOfFuncGroupId)
    }
    val _tmpLimitType: Int
    if (_cursorIndexOfLimitType == -1) {
      _tmpLimitType = 0
    } else {
      _tmpLimitType = cursor.getInt(_cursorIndexOfLimitType)
    }
    val _tmpLimit: Int
    if (_cursorIndexOfLimit == -1) {
      _tmpLimit = 0
    } else {
      _tmpLimit = cursor.getInt(_cursorIndexOfLimit)
    }
    val _tmpSubscript: Int
    if (_cursorIndexOfSubscript == -1) {
      _tmpSubscript = 0
    } else {
      _tmpSubscript = cursor.getInt(_cursorIndexOfSubscript)
    }
    val _tmpBoughtLimit: Int
    if (_cursorIndexOfBoughtLimit == -1) {
      _tmpBoughtLimit = 0
    } else {
      _tmpBoughtLimit = cursor.getInt(_cursorIndexOfBoughtLimit)
    }
    val _tmpIsShare: Int
    if (_cursorIndexOfIsShare == -1) {
      _tmpIsShare = 0
    } else {
      _tmpIsShare = cursor.getInt(_cursorIndexOfIsShare)
    }
    // Unlike the Int columns, the colors become null both when the column is missing and when the
    // stored value is SQL NULL.
    val _tmpColorStart: String?
    if (_cursorIndexOfColorStart == -1 || cursor.isNull(_cursorIndexOfColorStart)) {
      _tmpColorStart = null
    } else {
      _tmpColorStart = cursor.getString(_cursorIndexOfColorStart)
    }
    val _tmpColorEnd: String?
    if (_cursorIndexOfColorEnd == -1 || cursor.isNull(_cursorIndexOfColorEnd)) {
      _tmpColorEnd = null
    } else {
      _tmpColorEnd = cursor.getString(_cursorIndexOfColorEnd)
    }
    // The arguments are positional and must follow the data class's constructor order, where
    // userId comes first and colorEnd last.
    return VipFunctionInfo(_tmpUserId,_tmpFuncCode,_tmpFuncGroupId,_tmpLimitType,_tmpLimit,_tmpSubscript,_tmpBoughtLimit,_tmpIsShare,_tmpColorStart,_tmpColorEnd)
  }

  public companion object {
    /**
     * Returns an empty list because every column is stored as an integer or text, so no type
     * converters are needed.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
