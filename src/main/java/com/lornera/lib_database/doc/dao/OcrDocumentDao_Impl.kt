/*
 * Maps OcrDocument entities to and from rows of the OcrDocument table in a Room database. Writes
 * go through one of two adapters built in init. The insertion adapter binds all 29 columns in a
 * fixed order and uses the four converter fields to turn object-valued properties into strings.
 * The deletion adapter matches rows on id alone. Each write method wraps its adapter call in a
 * transaction, so a failure part-way leaves the table unchanged. Reads run a caller-supplied
 * SupportSQLiteQuery and pass every row through __readOcrDocument, which finds columns by name;
 * the same converter instances serve both directions.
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
import com.lornera.lib_database.doc.bean.CrossPageSealPack
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.converter.CrossPageSealPackConverters
import com.lornera.lib_database.doc.converter.IntConverters
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.WaterMarkConverters
import com.lornera.lib_database.doc.entity.OcrDocument
import doc.dao.OcrDocumentDao

/**
 * Each instance works on exactly the RoomDatabase passed to its constructor, and both adapters and
 * every method share that one database.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class OcrDocumentDao_Impl(
    __db: RoomDatabase,
) : OcrDocumentDao() {
  /**
   * Kept so each method can assert thread state, open cursors and begin or end transactions on the
   * same database the adapters write through.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by insertOne, insertMany and insertAll, so all three use the
   * same statement and binding order.
   */
  private val __insertionAdapterOfOcrDocument: EntityInsertionAdapter<OcrDocument>

  /**
   * Converts thumbNetImage between NetFile and its stored string form; used by bind on write and
   * by __readOcrDocument on read.
   */
  private val netFileConverters: NetFileConverters = NetFileConverters()

  /**
   * Converts pdfWaterMark between WaterMark and its stored string form, in both the write and read
   * paths.
   */
  private val waterMarkConverters: WaterMarkConverters = WaterMarkConverters()

  /**
   * Converts crossPageSealPack between CrossPageSealPack and its stored string form, in both the
   * write and read paths.
   */
  private val crossPageSealPackConverters: CrossPageSealPackConverters = CrossPageSealPackConverters()

  /**
   * Converts secondFunction between a list of ints and its stored string form, in both the write
   * and read paths.
   */
  private val intConverters: IntConverters = IntConverters()

  /**
   * Shared by both delete overloads, so single and batch deletes match rows the same way.
   */
  private val __deletionAdapterOfOcrDocument: EntityDeletionOrUpdateAdapter<OcrDocument>

  init {
    this.__db = __db
    this.__insertionAdapterOfOcrDocument = object : EntityInsertionAdapter<OcrDocument>(__db) {
      // INSERT OR REPLACE makes an entity whose id already exists overwrite that row instead of
      // failing. The 29 placeholders are numbered from 1 in the listed column order, and bind
      // below must follow that order exactly.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `OcrDocument` (`id`,`parentId`,`name`,`createTime`,`lastModifiedTime`,`lastCheckTime`,`size`,`userId`,`docType`,`subType`,`processType`,`firstPageThumbPath`,`thumbNetImage`,`pageCount`,`isSynchronization`,`pdfPassword`,`pdfPageSizeType`,`pdfDirectionType`,`pdfWaterMark`,`pdfThinning`,`pdfCrossPageSeal`,`crossPageSealPack`,`cardInfo`,`isTemp`,`shotMode`,`unTrace`,`importMode`,`secondFunction`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OcrDocument) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.parentId)
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.lastModifiedTime)
        statement.bindLong(6, entity.lastCheckTime)
        // A nullable scalar binds SQL NULL instead of a number, so a null size reads back as null
        // rather than 0.
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSize)
        }
        statement.bindLong(8, entity.userId)
        statement.bindString(9, entity.docType)
        statement.bindString(10, entity.subType)
        // Int properties are widened with toLong because integers bind only through bindLong;
        // __readOcrDocument reads them back with getInt.
        statement.bindLong(11, entity.processType.toLong())
        val _tmpFirstPageThumbPath: String? = entity.firstPageThumbPath
        if (_tmpFirstPageThumbPath == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpFirstPageThumbPath)
        }
        val _tmpThumbNetImage: NetFile? = entity.thumbNetImage
        // The converter decides the stored form. Whenever it returns null, the column gets SQL
        // NULL instead of a string.
        val _tmp: String? = netFileConverters.objectToString(_tmpThumbNetImage)
        if (_tmp == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp)
        }
        statement.bindLong(14, entity.pageCount.toLong())
        statement.bindLong(15, entity.isSynchronization.toLong())
        // These string properties are non-null types, so they are bound directly with no null
        // branch.
        statement.bindString(16, entity.pdfPassword)
        statement.bindString(17, entity.pdfPageSizeType)
        statement.bindString(18, entity.pdfDirectionType)
        val _tmpPdfWaterMark: WaterMark? = entity.pdfWaterMark
        val _tmp_1: String? = waterMarkConverters.objectToString(_tmpPdfWaterMark)
        if (_tmp_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_1)
        }
        val _tmpPdfThinning: Int? = entity.pdfThinning
        if (_tmpPdfThinning == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpPdfThinning.toLong())
        }
        val _tmpPdfCrossPageSeal: String? = entity.pdfCrossPageSeal
        if (_tmpPdfCrossPageSeal == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpPdfCrossPageSeal)
        }
        val _tmpCrossPageSealPack: CrossPageSealPack? = entity.crossPageSealPack
        val _tmp_2: String? = crossPageSealPackConverters.objectToString(_tmpCrossPageSealPack)
        if (_tmp_2 == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmp_2)
        }
        val _tmpCardInfo: String? = entity.cardInfo
        if (_tmpCardInfo == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmpCardInfo)
        }
        statement.bindLong(24, entity.isTemp.toLong())
        statement.bindLong(25, entity.shotMode.toLong())
        statement.bindLong(26, entity.unTrace.toLong())
        statement.bindLong(27, entity.importMode.toLong())
        val _tmpSecondFunction: List<Int>? = entity.secondFunction
        // The whole list is stored as the single string that intConverters produces; SQL NULL is
        // used only when the converter returns null.
        val _tmp_3: String? = intConverters.objectToString(_tmpSecondFunction)
        if (_tmp_3 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_3)
        }
        statement.bindLong(29, entity.state.toLong())
      }
    }
    this.__deletionAdapterOfOcrDocument = object : EntityDeletionOrUpdateAdapter<OcrDocument>(__db)
        {
      // Rows are matched by primary key id alone. Every other field of the passed entity is
      // ignored, and an id that matches no row deletes nothing without raising an error.
      protected override fun createQuery(): String = "DELETE FROM `OcrDocument` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OcrDocument) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  public override fun queryOne(query: SupportSQLiteQuery): OcrDocument? {
    // Throws if the thread is inside a coroutine-based transaction, so this blocking read is never
    // mixed into one.
    __db.assertNotSuspendingTransaction()
    // No cancellation signal is passed, and the cursor is used directly rather than first copied
    // into memory.
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // Only the first row is read and any further rows are ignored. An empty result returns
      // null.
      if (_cursor.moveToFirst()) {
        return this@OcrDocumentDao_Impl.__readOcrDocument(_cursor)
      } else {
        return null
      }
    } finally {
      // Closing in finally releases the cursor even when __readOcrDocument throws on a missing
      // non-null column.
      _cursor.close()
    }
  }

  public override fun queryList(query: SupportSQLiteQuery): List<OcrDocument> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // getCount presizes the list to the number of rows the query returned.
      val _result: MutableList<OcrDocument> = ArrayList<OcrDocument>(_cursor.getCount())
      // The cursor starts before the first row, so moveToNext visits each row exactly once. An
      // empty result returns an empty list, never null.
      while (_cursor.moveToNext()) {
        val _item: OcrDocument = this@OcrDocumentDao_Impl.__readOcrDocument(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  public override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    // The SQL runs as a query and must yield rows. The result is the int in column 0 of the first
    // row, or 0 when no row comes back; for example, a single row holding 3 returns 3.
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

  public override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    // Uses the same logic as executeRawUpdate. Only the first column of the first row counts, and
    // any further rows or columns are ignored.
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

  public override fun insertAll(objList: List<OcrDocument>): List<Long> {
    __db.assertNotSuspendingTransaction()
    // The batch runs in one transaction, so either every entity in objList is written or none is.
    __db.beginTransaction()
    try {
      // Row ids come back in the same order as objList. If any insert throws,
      // setTransactionSuccessful is skipped and the earlier rows of the batch roll back.
      val _result: List<Long> = __insertionAdapterOfOcrDocument.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      // endTransaction always runs, but it commits only when setTransactionSuccessful was reached;
      // otherwise it rolls back.
      __db.endTransaction()
    }
  }

  public override fun insertOne(obj: OcrDocument): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Returns the row id of the inserted or replacing row.
      val _result: Long = __insertionAdapterOfOcrDocument.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertMany(vararg objs: OcrDocument): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Ids come back in the same order as objs, one per entity, inside a single all-or-nothing
      // transaction.
      val _result: LongArray = __insertionAdapterOfOcrDocument.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: OcrDocument): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether a row with that id
      // existed.
      __deletionAdapterOfOcrDocument.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(obj: List<OcrDocument>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Every entity is deleted by its id within one transaction, so a failure on any of them
      // keeps all the rows.
      __deletionAdapterOfOcrDocument.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Reads the row the cursor is already on and never moves the cursor, so positioning is left to
   * queryOne and queryList. Column indexes are looked up again for every row.
   */
  private fun __readOcrDocument(_cursor: Cursor): OcrDocument {
    // getColumnIndex returns -1 when the query did not select that column, and each field below
    // picks its own fallback for that case. For example, a query selecting only id, name, docType,
    // subType, pdfPassword, pdfPageSizeType and pdfDirectionType yields an entity with size null
    // and pageCount 0.
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfParentId: Int = getColumnIndex(_cursor, "parentId")
    val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
    val _cursorIndexOfCreateTime: Int = getColumnIndex(_cursor, "createTime")
    val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(_cursor, "lastModifiedTime")
    val _cursorIndexOfLastCheckTime: Int = getColumnIndex(_cursor, "lastCheckTime")
    val _cursorIndexOfSize: Int = getColumnIndex(_cursor, "size")
    val _cursorIndexOfUserId: Int = getColumnIndex(_cursor, "userId")
    val _cursorIndexOfDocType: Int = getColumnIndex(_cursor, "docType")
    val _cursorIndexOfSubType: Int = getColumnIndex(_cursor, "subType")
    val _cursorIndexOfProcessType: Int = getColumnIndex(_cursor, "processType")
    val _cursorIndexOfFirstPageThumbPath: Int = getColumnIndex(_cursor, "firstPageThumbPath")
    val _cursorIndexOfThumbNetImage: Int = getColumnIndex(_cursor, "thumbNetImage")
    val _cursorIndexOfPageCount: Int = getColumnIndex(_cursor, "pageCount")
    val _cursorIndexOfIsSynchronization: Int = getColumnIndex(_cursor, "isSynchronization")
    val _cursorIndexOfPdfPassword: Int = getColumnIndex(_cursor, "pdfPassword")
    val _cursorIndexOfPdfPageSizeType: Int = getColumnIndex(_cursor, "pdfPageSizeType")
    val _cursorIndexOfPdfDirectionType: Int = getColumnIndex(_cursor, "pdfDirectionType")
    val _cursorIndexOfPdfWaterMark: Int = getColumnIndex(_cursor, "pdfWaterMark")
    val _cursorIndexOfPdfThinning: Int = getColumnIndex(_cursor, "pdfThinning")
    val _cursorIndexOfPdfCrossPageSeal: Int = getColumnIndex(_cursor, "pdfCrossPageSeal")
    val _cursorIndexOfCrossPageSealPack: Int = getColumnIndex(_cursor, "crossPageSealPack")
    val _cursorIndexOfCardInfo: Int = getColumnIndex(_cursor, "cardInfo")
    val _cursorIndexOfIsTemp: Int = getColumnIndex(_cursor, "isTemp")
    val _cursorIndexOfShotMode: Int = getColumnIndex(_cursor, "shotMode")
    val _cursorIndexOfUnTrace: Int = getColumnIndex(_cursor, "unTrace")
    val _cursorIndexOfImportMode: Int = getColumnIndex(_cursor, "importMode")
    val _cursorIndexOfSecondFunction: Int = getColumnIndex(_cursor, "secondFunction")
    val _cursorIndexOfState: Int = getColumnIndex(_cursor, "state")
    val _tmpId: Long
    // A numeric non-null column that is absent from the query defaults to 0 instead of failing.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0L
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId)
    }
    val _tmpParentId: Long
    if (_cursorIndexOfParentId == -1) {
      _tmpParentId = 0L
    } else {
      _tmpParentId = _cursor.getLong(_cursorIndexOfParentId)
    }
    val _tmpName: String
    if (_cursorIndexOfName == -1) {
      // A missing non-null string column fails the whole read. Any query must therefore select
      // name, docType, subType, pdfPassword, pdfPageSizeType and pdfDirectionType; SELECT id FROM
      // OcrDocument throws here on name.
      throw IllegalStateException("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName)
    }
    val _tmpCreateTime: Long
    if (_cursorIndexOfCreateTime == -1) {
      _tmpCreateTime = 0L
    } else {
      _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime)
    }
    val _tmpLastModifiedTime: Long
    if (_cursorIndexOfLastModifiedTime == -1) {
      _tmpLastModifiedTime = 0L
    } else {
      _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime)
    }
    val _tmpLastCheckTime: Long
    if (_cursorIndexOfLastCheckTime == -1) {
      _tmpLastCheckTime = 0L
    } else {
      _tmpLastCheckTime = _cursor.getLong(_cursorIndexOfLastCheckTime)
    }
    val _tmpSize: Long?
    if (_cursorIndexOfSize == -1) {
      _tmpSize = null
    } else {
      // The isNull check is needed because getLong would turn SQL NULL into 0; with the check, a
      // NULL size stays null.
      if (_cursor.isNull(_cursorIndexOfSize)) {
        _tmpSize = null
      } else {
        _tmpSize = _cursor.getLong(_cursorIndexOfSize)
      }
    }
    val _tmpUserId: Long
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = 0L
    } else {
      _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
    }
    val _tmpDocType: String
    if (_cursorIndexOfDocType == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'docType', found NULL value instead.")
    } else {
      _tmpDocType = _cursor.getString(_cursorIndexOfDocType)
    }
    val _tmpSubType: String
    if (_cursorIndexOfSubType == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'subType', found NULL value instead.")
    } else {
      _tmpSubType = _cursor.getString(_cursorIndexOfSubType)
    }
    val _tmpProcessType: Int
    if (_cursorIndexOfProcessType == -1) {
      _tmpProcessType = 0
    } else {
      _tmpProcessType = _cursor.getInt(_cursorIndexOfProcessType)
    }
    val _tmpFirstPageThumbPath: String?
    if (_cursorIndexOfFirstPageThumbPath == -1) {
      _tmpFirstPageThumbPath = null
    } else {
      if (_cursor.isNull(_cursorIndexOfFirstPageThumbPath)) {
        _tmpFirstPageThumbPath = null
      } else {
        _tmpFirstPageThumbPath = _cursor.getString(_cursorIndexOfFirstPageThumbPath)
      }
    }
    val _tmpThumbNetImage: NetFile?
    if (_cursorIndexOfThumbNetImage == -1) {
      _tmpThumbNetImage = null
    } else {
      val _tmp: String?
      if (_cursor.isNull(_cursorIndexOfThumbNetImage)) {
        _tmp = null
      } else {
        _tmp = _cursor.getString(_cursorIndexOfThumbNetImage)
      }
      // When the column is present, the converter is called even for a NULL value and its result
      // is used; when the column is absent, the converter is skipped and the field is null.
      _tmpThumbNetImage = netFileConverters.stringToObject(_tmp)
    }
    val _tmpPageCount: Int
    if (_cursorIndexOfPageCount == -1) {
      _tmpPageCount = 0
    } else {
      _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount)
    }
    val _tmpIsSynchronization: Int
    if (_cursorIndexOfIsSynchronization == -1) {
      _tmpIsSynchronization = 0
    } else {
      _tmpIsSynchronization = _cursor.getInt(_cursorIndexOfIsSynchronization)
    }
    val _tmpPdfPassword: String
    if (_cursorIndexOfPdfPassword == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'pdfPassword', found NULL value instead.")
    } else {
      _tmpPdfPassword = _cursor.getString(_cursorIndexOfPdfPassword)
    }
    val _tmpPdfPageSizeType: String
    if (_cursorIndexOfPdfPageSizeType == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'pdfPageSizeType', found NULL value instead.")
    } else {
      _tmpPdfPageSizeType = _cursor.getString(_cursorIndexOfPdfPageSizeType)
    }
    val _tmpPdfDirectionType: String
    if (_cursorIndexOfPdfDirectionType == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'pdfDirectionType', found NULL value instead.")
    } else {
      _tmpPdfDirectionType = _cursor.getString(_cursorIndexOfPdfDirectionType)
    }
    val _tmpPdfWaterMark: WaterMark?
    if (_cursorIndexOfPdfWaterMark == -1) {
      _tmpPdfWaterMark = null
    } else {
      val _tmp_1: String?
      if (_cursor.isNull(_cursorIndexOfPdfWaterMark)) {
        _tmp_1 = null
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfPdfWaterMark)
      }
      // Follows the same rule as thumbNetImage: a NULL value still goes through the converter, and
      // an absent column skips it.
      _tmpPdfWaterMark = waterMarkConverters.stringToObject(_tmp_1)
    }
    val _tmpPdfThinning: Int?
    if (_cursorIndexOfPdfThinning == -1) {
      _tmpPdfThinning = null
    } else {
      if (_cursor.isNull(_cursorIndexOfPdfThinning)) {
        _tmpPdfThinning = null
      } else {
        // The isNull check keeps a NULL pdfThinning as null instead of the 0 that getInt would
        // return.
        _tmpPdfThinning = _cursor.getInt(_cursorIndexOfPdfThinning)
      }
    }
    val _tmpPdfCrossPageSeal: String?
    if (_cursorIndexOfPdfCrossPageSeal == -1) {
      _tmpPdfCrossPageSeal = null
    } else {
      if (_cursor.isNull(_cursorIndexOfPdfCrossPageSeal)) {
        _tmpPdfCrossPageSeal = null
      } else {
        _tmpPdfCrossPageSeal = _cursor.getString(_cursorIndexOfPdfCrossPageSeal)
      }
    }
    val _tmpCrossPageSealPack: CrossPageSealPack?
    if (_cursorIndexOfCrossPageSealPack == -1) {
      _tmpCrossPageSealPack = null
    } else {
      val _tmp_2: String?
      if (_cursor.isNull(_cursorIndexOfCrossPageSealPack)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfCrossPageSealPack)
      }
      // The converter receives null for a NULL column and decides the field value itself.
      _tmpCrossPageSealPack = crossPageSealPackConverters.stringToObject(_tmp_2)
    }
    val _tmpCardInfo: String?
    if (_cursorIndexOfCardInfo == -1) {
      _tmpCardInfo = null
    } else {
      if (_cursor.isNull(_cursorIndexOfCardInfo)) {
        _tmpCardInfo = null
      } else {
        _tmpCardInfo = _cursor.getString(_cursorIndexOfCardInfo)
      }
    }
    val _tmpIsTemp: Int
    if (_cursorIndexOfIsTemp == -1) {
      _tmpIsTemp = 0
    } else {
      _tmpIsTemp = _cursor.getInt(_cursorIndexOfIsTemp)
    }
    val _tmpShotMode: Int
    if (_cursorIndexOfShotMode == -1) {
      _tmpShotMode = 0
    } else {
      _tmpShotMode = _cursor.getInt(_cursorIndexOfShotMode)
    }
    val _tmpUnTrace: Int
    if (_cursorIndexOfUnTrace == -1) {
      _tmpUnTrace = 0
    } else {
      _tmpUnTrace = _cursor.getInt(_cursorIndexOfUnTrace)
    }
    val _tmpImportMode: Int
    if (_cursorIndexOfImportMode == -1) {
      _tmpImportMode = 0
    } else {
      _tmpImportMode = _cursor.getInt(_cursorIndexOfImportMode)
    }
    val _tmpSecondFunction: List<Int>?
    if (_cursorIndexOfSecondFunction == -1) {
      _tmpSecondFunction = null
    } else {
      val _tmp_3: String?
      if (_cursor.isNull(_cursorIndexOfSecondFunction)) {
        _tmp_3 = null
      } else {
        _tmp_3 = _cursor.getString(_cursorIndexOfSecondFunction)
      }
      // filterNotNull drops null elements from the converted list, so [1, null, 3] becomes [1, 3].
      // A null converter result stays null.
      _tmpSecondFunction = intConverters.stringToObject(_tmp_3)?.filterNotNull()
    }
    val _tmpState: Int
    if (_cursorIndexOfState == -1) {
      _tmpState = 0
    } else {
      _tmpState = _cursor.getInt(_cursorIndexOfState)
    }
    // Arguments are passed by position, so their order must match the OcrDocument constructor,
    // which lists the same 29 fields in the same order as the insert columns.
    return OcrDocument(_tmpId,_tmpParentId,_tmpName,_tmpCreateTime,_tmpLastModifiedTime,_tmpLastCheckTime,_tmpSize,_tmpUserId,_tmpDocType,_tmpSubType,_tmpProcessType,_tmpFirstPageThumbPath,_tmpThumbNetImage,_tmpPageCount,_tmpIsSynchronization,_tmpPdfPassword,_tmpPdfPageSizeType,_tmpPdfDirectionType,_tmpPdfWaterMark,_tmpPdfThinning,_tmpPdfCrossPageSeal,_tmpCrossPageSealPack,_tmpCardInfo,_tmpIsTemp,_tmpShotMode,_tmpUnTrace,_tmpImportMode,_tmpSecondFunction,_tmpState)
  }

  /**
   * The empty list means no converter instance has to be supplied to the database from outside;
   * all four converters used here are constructed as fields of this class.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
