/*
 * Saves and reads OcrDevice rows through Room. The two adapters built in init hold the SQL for
 * insert-or-replace and for delete-by-bindId. Each write method wraps one adapter call in a
 * transaction that commits only if the call returns. The read methods take a query built by the
 * caller, run it as a cursor, and map columns by name, not position, so a query may select any
 * subset of columns in any order. Every method first refuses to run inside a suspending
 * transaction, and each read closes its cursor in a finally block.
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
import com.lornera.lib_database.doc.entity.OcrDevice
import doc.dao.OcrDeviceDao

@Suppress("UNCHECKED_CAST")
public class OcrDeviceDao_Impl(
  `__db`: RoomDatabase,
) : OcrDeviceDao() {
  /**
   * Used by every method and passed to both adapters, so all statements run against the same
   * database.
   */
  private val __db: RoomDatabase

  /**
   * Reused for every insert. Its bind step fills the twelve placeholders in the column order given
   * by createQuery.
   */
  private val __insertionAdapterOfOcrDevice: EntityInsertionAdapter<OcrDevice>

  /**
   * Matches rows by bindId only, so no other field of the passed entity affects which row is
   * removed.
   */
  private val __deletionAdapterOfOcrDevice: EntityDeletionOrUpdateAdapter<OcrDevice>
  init {
    this.__db = `__db`
    this.__insertionAdapterOfOcrDevice = object : EntityInsertionAdapter<OcrDevice>(`__db`) {
      // OR REPLACE means an insert that breaks a uniqueness constraint deletes the existing row
      // and writes this one, instead of failing. Inserting a device whose key is already stored
      // therefore overwrites that row.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `OcrDevice` (`bindId`,`bindName`,`deviceId`,`encryptedDeviceId`,`deviceType`,`deviceModel`,`createTime`,`isLast`,`lastModifiedTime`,`userId`,`exportNum`,`isSynchronization`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes start at 1 and must follow the column list in createQuery. If one list
      // is reordered without the other, values land in the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: OcrDevice) {
        statement.bindString(1, entity.bindId)
        statement.bindString(2, entity.bindName)
        statement.bindString(3, entity.deviceId)
        statement.bindString(4, entity.encryptedDeviceId)
        statement.bindString(5, entity.deviceType)
        statement.bindString(6, entity.deviceModel)
        // Nullable timestamps and userId are bound as SQL NULL, not a sentinel value, so the query
        // methods read them back as null.
        val _tmpCreateTime: Long? = entity.createTime
        if (_tmpCreateTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCreateTime)
        }
        // The Boolean is stored as an integer: true becomes 1 and false becomes 0.
        val _tmp: Int = if (entity.isLast) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmpLastModifiedTime: Long? = entity.lastModifiedTime
        if (_tmpLastModifiedTime == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpLastModifiedTime)
        }
        val _tmpUserId: Long? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpUserId)
        }
        // exportNum and isSynchronization are non-null Ints, widened to Long only because binding
        // takes a Long.
        statement.bindLong(11, entity.exportNum.toLong())
        statement.bindLong(12, entity.isSynchronization.toLong())
      }
    }
    this.__deletionAdapterOfOcrDevice = object : EntityDeletionOrUpdateAdapter<OcrDevice>(`__db`) {
      protected override fun createQuery(): String = "DELETE FROM `OcrDevice` WHERE `bindId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OcrDevice) {
        statement.bindString(1, entity.bindId)
      }
    }
  }

  /**
   * Returns the SQLite row id of the written row. The commit mark is set only after
   * insertAndReturnId returns. If it throws, endTransaction in finally runs without that mark and
   * the write is rolled back.
   */
  public override fun insertOne(obj: OcrDevice): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfOcrDevice.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All entities are written in one transaction, so a failure partway through leaves none of them
   * stored. The returned array holds one row id per entity, in argument order.
   */
  public override fun insertMany(vararg objs: OcrDevice): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray? = __insertionAdapterOfOcrDevice.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * List form of insertMany, with the same all-or-nothing transaction. The ids come back in list
   * order.
   */
  public override fun insertAll(objList: List<OcrDevice>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfOcrDevice.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes the row whose bindId equals obj.bindId. Finding no matching row is not treated as an
   * error.
   */
  public override fun delete(obj: OcrDevice) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfOcrDevice.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the delete statement for each element inside one transaction, so either all matching rows
   * are removed or none are.
   */
  public override fun delete(obj: List<OcrDevice>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfOcrDevice.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the supplied SQL as a cursor query, not as a write statement. It returns the integer in
   * column 0 of the first row, or 0 when there are no rows. The result is therefore whatever
   * number the caller's SQL selects first. No transaction is opened here.
   */
  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    // Passing false skips copying the cursor, and null means no cancellation signal is used.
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
   * Works the same way as executeRawUpdate. For example, a query that yields one row with the
   * value 3 returns 3, and a query that yields no rows returns 0.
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

  /**
   * Maps only the first row of the result and ignores any later rows.
   */
  public override fun queryOne(query: SupportSQLiteQuery): OcrDevice? {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // getColumnIndex returns -1 when the query did not select that column. The checks below use
      // this to choose between throwing and using a default.
      val _cursorIndexOfBindId: Int = getColumnIndex(_cursor, "bindId")
      val _cursorIndexOfBindName: Int = getColumnIndex(_cursor, "bindName")
      val _cursorIndexOfDeviceId: Int = getColumnIndex(_cursor, "deviceId")
      val _cursorIndexOfEncryptedDeviceId: Int = getColumnIndex(_cursor,
          "encryptedDeviceId")
      val _cursorIndexOfDeviceType: Int = getColumnIndex(_cursor, "deviceType")
      val _cursorIndexOfDeviceModel: Int = getColumnIndex(_cursor, "deviceModel")
      val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
      val _cursorIndexOfIsLast: Int = getColumnIndex(_cursor, "isLast")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor,
          "lastModifiedTime")
      val _cursorIndexOfUserId: Int = getColumnIndex(_cursor, "userId")
      val _cursorIndexOfExportNum: Int = getColumnIndex(_cursor, "exportNum")
      val _cursorIndexOfIsSynchronization: Int = getColumnIndex(_cursor,
          "isSynchronization")
      val _result: OcrDevice?
      if (_cursor.moveToFirst()) {
        val _tmpBindId: String
        // All six text columns are required. If the query did not select one of them, error throws
        // IllegalStateException and no entity is built.
        if (_cursorIndexOfBindId == -1) {
          error("Missing value for a NON-NULL column 'bindId', found NULL value instead.")
        } else {
          _tmpBindId = _cursor.getString(_cursorIndexOfBindId)
        }
        val _tmpBindName: String
        if (_cursorIndexOfBindName == -1) {
          error("Missing value for a NON-NULL column 'bindName', found NULL value instead.")
        } else {
          _tmpBindName = _cursor.getString(_cursorIndexOfBindName)
        }
        val _tmpDeviceId: String
        if (_cursorIndexOfDeviceId == -1) {
          error("Missing value for a NON-NULL column 'deviceId', found NULL value instead.")
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId)
        }
        val _tmpEncryptedDeviceId: String
        if (_cursorIndexOfEncryptedDeviceId == -1) {
          error("Missing value for a NON-NULL column 'encryptedDeviceId', found NULL value instead.")
        } else {
          _tmpEncryptedDeviceId = _cursor.getString(_cursorIndexOfEncryptedDeviceId)
        }
        val _tmpDeviceType: String
        if (_cursorIndexOfDeviceType == -1) {
          error("Missing value for a NON-NULL column 'deviceType', found NULL value instead.")
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType)
        }
        val _tmpDeviceModel: String
        if (_cursorIndexOfDeviceModel == -1) {
          error("Missing value for a NON-NULL column 'deviceModel', found NULL value instead.")
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel)
        }
        val _tmpCreateTime: Long?
        if (_cursorIndexOfCreateTime == -1 || _cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
        }
        val _tmpIsLast: Boolean
        // An unselected isLast defaults to false. Any nonzero stored value counts as true, so a
        // stored 2 reads back as true.
        if (_cursorIndexOfIsLast == -1) {
          _tmpIsLast = false
        } else {
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsLast)
          _tmpIsLast = _tmp != 0
        }
        val _tmpLastModifiedTime: Long?
        if (_cursorIndexOfLastModifiedTime == -1 ||
            _cursor.isNull(_cursorIndexOfLastModifiedTime)) {
          _tmpLastModifiedTime = null
        } else {
          _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        }
        val _tmpUserId: Long?
        if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpExportNum: Int
        // Unselected integer columns default to 0, unlike the text columns, which throw.
        if (_cursorIndexOfExportNum == -1) {
          _tmpExportNum = 0
        } else {
          _tmpExportNum = _cursor.getInt(_cursorIndexOfExportNum)
        }
        val _tmpIsSynchronization: Int
        if (_cursorIndexOfIsSynchronization == -1) {
          _tmpIsSynchronization = 0
        } else {
          _tmpIsSynchronization = _cursor.getInt(_cursorIndexOfIsSynchronization)
        }
        // The constructor arguments are positional and follow the table's column order.
        _result = OcrDevice(_tmpBindId, _tmpBindName, _tmpDeviceId, _tmpEncryptedDeviceId,
            _tmpDeviceType, _tmpDeviceModel, _tmpCreateTime, _tmpIsLast, _tmpLastModifiedTime,
            _tmpUserId, _tmpExportNum, _tmpIsSynchronization)
      } else {
        // An empty result returns null.
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Builds one entity per row using the same column rules as queryOne. An empty result gives an
   * empty list, not null.
   */
  public override fun queryList(query: SupportSQLiteQuery): List<OcrDevice> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _cursorIndexOfBindId: Int = getColumnIndex(_cursor, "bindId")
      val _cursorIndexOfBindName: Int = getColumnIndex(_cursor, "bindName")
      val _cursorIndexOfDeviceId: Int = getColumnIndex(_cursor, "deviceId")
      val _cursorIndexOfEncryptedDeviceId: Int = getColumnIndex(_cursor,
          "encryptedDeviceId")
      val _cursorIndexOfDeviceType: Int = getColumnIndex(_cursor, "deviceType")
      val _cursorIndexOfDeviceModel: Int = getColumnIndex(_cursor, "deviceModel")
      val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
      val _cursorIndexOfIsLast: Int = getColumnIndex(_cursor, "isLast")
      val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor,
          "lastModifiedTime")
      val _cursorIndexOfUserId: Int = getColumnIndex(_cursor, "userId")
      val _cursorIndexOfExportNum: Int = getColumnIndex(_cursor, "exportNum")
      val _cursorIndexOfIsSynchronization: Int = getColumnIndex(_cursor,
          "isSynchronization")
      // The list capacity is taken from the row count up front. moveToNext starts before the first
      // row, so the loop visits every row exactly once.
      val _result: MutableList<OcrDevice> = ArrayList<OcrDevice>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: OcrDevice
        val _tmpBindId: String
        if (_cursorIndexOfBindId == -1) {
          error("Missing value for a NON-NULL column 'bindId', found NULL value instead.")
        } else {
          _tmpBindId = _cursor.getString(_cursorIndexOfBindId)
        }
        val _tmpBindName: String
        if (_cursorIndexOfBindName == -1) {
          error("Missing value for a NON-NULL column 'bindName', found NULL value instead.")
        } else {
          _tmpBindName = _cursor.getString(_cursorIndexOfBindName)
        }
        val _tmpDeviceId: String
        if (_cursorIndexOfDeviceId == -1) {
          error("Missing value for a NON-NULL column 'deviceId', found NULL value instead.")
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId)
        }
        val _tmpEncryptedDeviceId: String
        if (_cursorIndexOfEncryptedDeviceId == -1) {
          error("Missing value for a NON-NULL column 'encryptedDeviceId', found NULL value instead.")
        } else {
          _tmpEncryptedDeviceId = _cursor.getString(_cursorIndexOfEncryptedDeviceId)
        }
        val _tmpDeviceType: String
        if (_cursorIndexOfDeviceType == -1) {
          error("Missing value for a NON-NULL column 'deviceType', found NULL value instead.")
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType)
        }
        val _tmpDeviceModel: String
        if (_cursorIndexOfDeviceModel == -1) {
          error("Missing value for a NON-NULL column 'deviceModel', found NULL value instead.")
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel)
        }
        val _tmpCreateTime: Long?
        if (_cursorIndexOfCreateTime == -1 || _cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
        }
        val _tmpIsLast: Boolean
        if (_cursorIndexOfIsLast == -1) {
          _tmpIsLast = false
        } else {
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsLast)
          _tmpIsLast = _tmp != 0
        }
        val _tmpLastModifiedTime: Long?
        if (_cursorIndexOfLastModifiedTime == -1 ||
            _cursor.isNull(_cursorIndexOfLastModifiedTime)) {
          _tmpLastModifiedTime = null
        } else {
          _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
        }
        val _tmpUserId: Long?
        if (_cursorIndexOfUserId == -1 || _cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null
        } else {
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
        }
        val _tmpExportNum: Int
        if (_cursorIndexOfExportNum == -1) {
          _tmpExportNum = 0
        } else {
          _tmpExportNum = _cursor.getInt(_cursorIndexOfExportNum)
        }
        val _tmpIsSynchronization: Int
        if (_cursorIndexOfIsSynchronization == -1) {
          _tmpIsSynchronization = 0
        } else {
          _tmpIsSynchronization = _cursor.getInt(_cursorIndexOfIsSynchronization)
        }
        _item = OcrDevice(_tmpBindId, _tmpBindName, _tmpDeviceId, _tmpEncryptedDeviceId,
            _tmpDeviceType, _tmpDeviceModel, _tmpCreateTime, _tmpIsLast, _tmpLastModifiedTime,
            _tmpUserId, _tmpExportNum, _tmpIsSynchronization)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Reports that this DAO needs no Room type converters, since every column binds as a plain
   * string or integer.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
