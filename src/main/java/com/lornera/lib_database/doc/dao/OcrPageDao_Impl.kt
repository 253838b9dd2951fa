/*
 * Implements the OcrPage data access object over a RoomDatabase. Writes go through an insertion
 * adapter that binds every OcrPage field to a 32-column INSERT OR REPLACE statement, and deletes
 * go through an adapter that binds only the id. Reads run a caller-supplied query and hand each
 * cursor row to readOcrPage, which looks up columns by name and rebuilds the entity. Nine
 * converter instances turn structured fields into strings when binding and back into objects when
 * reading. Every public method first asserts it is not inside a suspending transaction; writes run
 * inside begin/setSuccessful/end so a failure rolls back, and reads close their cursor in finally.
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
import com.lornera.common.constants.OcrPageEventFix
import com.lornera.lib_database.doc.bean.FinalImage
import com.lornera.lib_database.doc.bean.FinalPath
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.converter.FinalImageConverters
import com.lornera.lib_database.doc.converter.FinalPathConverters
import com.lornera.lib_database.doc.converter.GlobalIdsConverters
import com.lornera.lib_database.doc.converter.LabelResultConverters
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.OcrPageEventConverters
import com.lornera.lib_database.doc.converter.SealConverters
import com.lornera.lib_database.doc.converter.SwipResultConverters
import com.lornera.lib_database.doc.converter.WaterMarkConverters
import com.lornera.lib_database.doc.entity.OcrPage
import doc.dao.OcrPageDao

/**
 * The constructor takes the database that all queries and transactions run against, and the init
 * block builds both adapters once from it. Every DAO method below reuses those adapters and
 * converters, so one instance serves many calls.
 */
@Suppress("NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "DEPRECATION")
public class OcrPageDao_Impl(
  __db: RoomDatabase,
) : OcrPageDao() {
  /**
   * All methods use this one database for transaction control, for the
   * assertNotSuspendingTransaction checks and for raw queries, so every operation here touches the
   * same connection pool and transaction state.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insertOne, insertAll and insertMany, so all three share the
   * same SQL and binding logic.
   */
  private val __insertionAdapterOfOcrPage: EntityInsertionAdapter<OcrPage>

  /**
   * Used by both delete overloads; it matches rows by id alone.
   */
  private val __deletionAdapterOfOcrPage: EntityDeletionOrUpdateAdapter<OcrPage>

  /**
   * Nine converters are created once per DAO and each serves both bind and readOcrPage for its
   * columns. Three are shared by two columns each: the net file converter for originNetImage and
   * finalNetImage, the seal converter for seal and signature, and the label result converter for
   * brushLabelResult and textLabelResult.
   */
  private val __globalIdsConverters: GlobalIdsConverters = GlobalIdsConverters()

  private val __netFileConverters: NetFileConverters = NetFileConverters()

  private val __finalPathConverters: FinalPathConverters = FinalPathConverters()

  private val __waterMarkConverters: WaterMarkConverters = WaterMarkConverters()

  private val __sealConverters: SealConverters = SealConverters()

  private val __labelResultConverters: LabelResultConverters = LabelResultConverters()

  private val __swipResultConverters: SwipResultConverters = SwipResultConverters()

  private val __ocrPageEventConverters: OcrPageEventConverters = OcrPageEventConverters()

  private val __finalImageConverters: FinalImageConverters = FinalImageConverters()
  init {
    this.__db = __db
    this.__insertionAdapterOfOcrPage = object : EntityInsertionAdapter<OcrPage>(__db) {
      // With OR REPLACE, inserting a page whose id already exists replaces that row instead of
      // failing with a constraint error. The column order here fixes the placeholder positions
      // that bind uses from 1 to 32. A new column must be added here, in bind and in readOcrPage
      // together, or values will land in the wrong columns.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `OcrPage` (`id`,`docId`,`index`,`pageType`,`createTime`,`lastModifiedTime`,`size`,`imagePath`,`oriThumbPath`,`thumbPath`,`ocrPath`,`waterMarkState`,`filterState`,`repairState`,`effectList`,`isSynchronization`,`globalId`,`globalIds`,`state`,`originNetImage`,`finalNetImage`,`finalPath`,`waterMark`,`seal`,`signature`,`brushLabelResult`,`textLabelResult`,`swipResult`,`ocrPageEventFix`,`finalImage`,`pageRotate`,`ontologyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes are 1-based and follow the column list in createQuery. Non-null fields
      // are bound directly, and nullable fields or converter output write SQL NULL when they are
      // null.
      public override fun bind(statement: SupportSQLiteStatement, entity: OcrPage) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.docId)
        // index is an Int and is widened to Long for bindLong; readOcrPage reads it back with
        // getInt.
        statement.bindLong(3, entity.index.toLong())
        statement.bindString(4, entity.pageType)
        statement.bindLong(5, entity.createTime)
        statement.bindLong(6, entity.lastModifiedTime)
        // Copied into a local first so the null check and the bind see the same value; a null size
        // is stored as NULL rather than 0.
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpSize)
        }
        statement.bindString(8, entity.imagePath)
        statement.bindString(9, entity.oriThumbPath)
        statement.bindString(10, entity.thumbPath)
        val _tmpOcrPath: String? = entity.ocrPath
        if (_tmpOcrPath == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpOcrPath)
        }
        statement.bindString(12, entity.waterMarkState)
        statement.bindString(13, entity.filterState)
        statement.bindString(14, entity.repairState)
        statement.bindString(15, entity.effectList)
        // isSynchronization is an Int stored as an integer column, and readOcrPage reads it back
        // with getInt, defaulting to 0 when the column is absent.
        statement.bindLong(16, entity.isSynchronization.toLong())
        statement.bindString(17, entity.globalId)
        // The converter may return null, and column 18 then gets SQL NULL. On read, that NULL goes
        // back through the same converter's stringToObject.
        val _tmp: String? = __globalIdsConverters.objectToString(entity.globalIds)
        if (_tmp == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp)
        }
        statement.bindLong(19, entity.state.toLong())
        val _tmp_1: String? = __netFileConverters.objectToString(entity.originNetImage)
        if (_tmp_1 == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmp_1)
        }
        val _tmp_2: String? = __netFileConverters.objectToString(entity.finalNetImage)
        if (_tmp_2 == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmp_2)
        }
        val _tmp_3: String? = __finalPathConverters.objectToString(entity.finalPath)
        if (_tmp_3 == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmp_3)
        }
        val _tmp_4: String? = __waterMarkConverters.objectToString(entity.waterMark)
        if (_tmp_4 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_4)
        }
        val _tmp_5: String? = __sealConverters.objectToString(entity.seal)
        if (_tmp_5 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_5)
        }
        // signature has the same list type as seal, so it is serialized by the same converter and
        // goes into column 25.
        val _tmp_6: String? = __sealConverters.objectToString(entity.signature)
        if (_tmp_6 == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmp_6)
        }
        val _tmp_7: String? = __labelResultConverters.objectToString(entity.brushLabelResult)
        if (_tmp_7 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_7)
        }
        val _tmp_8: String? = __labelResultConverters.objectToString(entity.textLabelResult)
        if (_tmp_8 == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, _tmp_8)
        }
        val _tmp_9: String? = __swipResultConverters.objectToString(entity.swipResult)
        if (_tmp_9 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_9)
        }
        val _tmp_10: String? = __ocrPageEventConverters.objectToString(entity.ocrPageEventFix)
        if (_tmp_10 == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmp_10)
        }
        val _tmp_11: String? = __finalImageConverters.objectToString(entity.finalImage)
        if (_tmp_11 == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, _tmp_11)
        }
        // pageRotate is an Int widened to Long; when the column is absent, readOcrPage restores it
        // as 0.
        statement.bindLong(31, entity.pageRotate.toLong())
        // ontologyId is the last placeholder, 32, and a null value is stored as NULL.
        val _tmpOntologyId: Long? = entity.ontologyId
        if (_tmpOntologyId == null) {
          statement.bindNull(32)
        } else {
          statement.bindLong(32, _tmpOntologyId)
        }
      }
    }
    // Only the primary key is bound, so every other field of the passed entity is ignored. An
    // entity whose id matches no row deletes nothing and raises no error.
    this.__deletionAdapterOfOcrPage = object : EntityDeletionOrUpdateAdapter<OcrPage>(__db) {
      public override fun createQuery(): String = "DELETE FROM `OcrPage` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: OcrPage) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Maps the cursor's current row without moving it, so callers must position the cursor first.
   * Columns are found by name, so any column order or a partial projection works; getColumnIndex
   * gives -1 for a column the query did not select. A missing primitive column defaults to 0, a
   * missing nullable or converted column becomes null, and a missing non-null string column
   * throws.
   */
  public fun readOcrPage(cursor: Cursor): OcrPage {
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
    val _cursorIndexOfDocId: Int = getColumnIndex(cursor, "docId")
    val _cursorIndexOfIndex: Int = getColumnIndex(cursor, "index")
    val _cursorIndexOfPageType: Int = getColumnIndex(cursor, "pageType")
    val _cursorIndexOfCreateTime: Int = getColumnIndex(cursor, "createTime")
    val _cursorIndexOfLastModifiedTime: Int = getColumnIndex(cursor, "lastModifiedTime")
    val _cursorIndexOfSize: Int = getColumnIndex(cursor, "size")
    val _cursorIndexOfImagePath: Int = getColumnIndex(cursor, "imagePath")
    val _cursorIndexOfOriThumbPath: Int = getColumnIndex(cursor, "oriThumbPath")
    val _cursorIndexOfThumbPath: Int = getColumnIndex(cursor, "thumbPath")
    val _cursorIndexOfOcrPath: Int = getColumnIndex(cursor, "ocrPath")
    val _cursorIndexOfWaterMarkState: Int = getColumnIndex(cursor, "waterMarkState")
    val _cursorIndexOfFilterState: Int = getColumnIndex(cursor, "filterState")
    val _cursorIndexOfRepairState: Int = getColumnIndex(cursor, "repairState")
    val _cursorIndexOfEffectList: Int = getColumnIndex(cursor, "effectList")
    val _cursorIndexOfIsSynchronization: Int = getColumnIndex(cursor, "isSynchronization")
    val _cursorIndexOfGlobalId: Int = getColumnIndex(cursor, "globalId")
    val _cursorIndexOfGlobalIds: Int = getColumnIndex(cursor, "globalIds")
    val _cursorIndexOfState: Int = getColumnIndex(cursor, "state")
    val _cursorIndexOfOriginNetImage: Int = getColumnIndex(cursor, "originNetImage")
    val _cursorIndexOfFinalNetImage: Int = getColumnIndex(cursor, "finalNetImage")
    val _cursorIndexOfFinalPath: Int = getColumnIndex(cursor, "finalPath")
    val _cursorIndexOfWaterMark: Int = getColumnIndex(cursor, "waterMark")
    val _cursorIndexOfSeal: Int = getColumnIndex(cursor, "seal")
    val _cursorIndexOfSignature: Int = getColumnIndex(cursor, "signature")
    val _cursorIndexOfBrushLabelResult: Int = getColumnIndex(cursor, "brushLabelResult")
    val _cursorIndexOfTextLabelResult: Int = getColumnIndex(cursor, "textLabelResult")
    val _cursorIndexOfSwipResult: Int = getColumnIndex(cursor, "swipResult")
    val _cursorIndexOfOcrPageEventFix: Int = getColumnIndex(cursor, "ocrPageEventFix")
    val _cursorIndexOfFinalImage: Int = getColumnIndex(cursor, "finalImage")
    val _cursorIndexOfPageRotate: Int = getColumnIndex(cursor, "pageRotate")
    val _cursorIndexOfOntologyId: Int = getColumnIndex(cursor, "ontologyId")
    val _result: OcrPage
    val _tmpId: Long
    // Example: a query that selects only docId and pageType yields an OcrPage with id 0 and docId
    // read from the row.
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getLong(_cursorIndexOfId)
    } else {
      _tmpId = 0L
    }
    val _tmpDocId: Long
    if (_cursorIndexOfDocId != -1) {
      _tmpDocId = cursor.getLong(_cursorIndexOfDocId)
    } else {
      _tmpDocId = 0L
    }
    val _tmpIndex: Int
    if (_cursorIndexOfIndex != -1) {
      _tmpIndex = cursor.getInt(_cursorIndexOfIndex)
    } else {
      _tmpIndex = 0
    }
    val _tmpPageType: String
    if (_cursorIndexOfPageType == -1) {
      // error throws IllegalStateException, which aborts the whole read. queryOne and queryList
      // still close the cursor in their finally blocks.
      error("Missing value for a NON-NULL column 'pageType', found NULL value instead.")
    } else {
      _tmpPageType = cursor.getString(_cursorIndexOfPageType)
    }
    val _tmpCreateTime: Long
    if (_cursorIndexOfCreateTime != -1) {
      _tmpCreateTime = cursor.getLong(_cursorIndexOfCreateTime)
    } else {
      _tmpCreateTime = 0L
    }
    val _tmpLastModifiedTime: Long
    if (_cursorIndexOfLastModifiedTime != -1) {
      _tmpLastModifiedTime = cursor.getLong(_cursorIndexOfLastModifiedTime)
    } else {
      _tmpLastModifiedTime = 0L
    }
    val _tmpSize: Long?
    if (_cursorIndexOfSize == -1 || cursor.isNull(_cursorIndexOfSize)) {
      _tmpSize = null
    } else {
      _tmpSize = cursor.getLong(_cursorIndexOfSize)
    }
    val _tmpImagePath: String
    if (_cursorIndexOfImagePath == -1) {
      error("Missing value for a NON-NULL column 'imagePath', found NULL value instead.")
    } else {
      _tmpImagePath = cursor.getString(_cursorIndexOfImagePath)
    }
    val _tmpOriThumbPath: String
    if (_cursorIndexOfOriThumbPath == -1) {
      error("Missing value for a NON-NULL column 'oriThumbPath', found NULL value instead.")
    } else {
      _tmpOriThumbPath = cursor.getString(_cursorIndexOfOriThumbPath)
    }
    val _tmpThumbPath: String
    if (_cursorIndexOfThumbPath == -1) {
      error("Missing value for a NON-NULL column 'thumbPath', found NULL value instead.")
    } else {
      _tmpThumbPath = cursor.getString(_cursorIndexOfThumbPath)
    }
    val _tmpOcrPath: String?
    if (_cursorIndexOfOcrPath == -1 || cursor.isNull(_cursorIndexOfOcrPath)) {
      _tmpOcrPath = null
    } else {
      _tmpOcrPath = cursor.getString(_cursorIndexOfOcrPath)
    }
    val _tmpWaterMarkState: String
    if (_cursorIndexOfWaterMarkState == -1) {
      error("Missing value for a NON-NULL column 'waterMarkState', found NULL value instead.")
    } else {
      _tmpWaterMarkState = cursor.getString(_cursorIndexOfWaterMarkState)
    }
    val _tmpFilterState: String
    if (_cursorIndexOfFilterState == -1) {
      error("Missing value for a NON-NULL column 'filterState', found NULL value instead.")
    } else {
      _tmpFilterState = cursor.getString(_cursorIndexOfFilterState)
    }
    val _tmpRepairState: String
    if (_cursorIndexOfRepairState == -1) {
      error("Missing value for a NON-NULL column 'repairState', found NULL value instead.")
    } else {
      _tmpRepairState = cursor.getString(_cursorIndexOfRepairState)
    }
    val _tmpEffectList: String
    if (_cursorIndexOfEffectList == -1) {
      error("Missing value for a NON-NULL column 'effectList', found NULL value instead.")
    } else {
      _tmpEffectList = cursor.getString(_cursorIndexOfEffectList)
    }
    val _tmpIsSynchronization: Int
    if (_cursorIndexOfIsSynchronization != -1) {
      _tmpIsSynchronization = cursor.getInt(_cursorIndexOfIsSynchronization)
    } else {
      _tmpIsSynchronization = 0
    }
    val _tmpGlobalId: String
    if (_cursorIndexOfGlobalId == -1) {
      error("Missing value for a NON-NULL column 'globalId', found NULL value instead.")
    } else {
      _tmpGlobalId = cursor.getString(_cursorIndexOfGlobalId)
    }
    // Column absence gives null without calling the converter. A present column holding NULL still
    // goes through stringToObject with a null argument, so the converter decides what a stored
    // NULL becomes.
    val _tmpGlobalIds: Map<String, String>?
    if (_cursorIndexOfGlobalIds == -1) {
      _tmpGlobalIds = null
    } else {
      val _tmp: String?
      if (cursor.isNull(_cursorIndexOfGlobalIds)) {
        _tmp = null
      } else {
        _tmp = cursor.getString(_cursorIndexOfGlobalIds)
      }
      _tmpGlobalIds = __globalIdsConverters.stringToObject(_tmp)
    }
    val _tmpState: Int
    if (_cursorIndexOfState != -1) {
      _tmpState = cursor.getInt(_cursorIndexOfState)
    } else {
      _tmpState = 0
    }
    val _tmpOriginNetImage: NetFile?
    if (_cursorIndexOfOriginNetImage == -1) {
      _tmpOriginNetImage = null
    } else {
      val _tmp_1: String?
      if (cursor.isNull(_cursorIndexOfOriginNetImage)) {
        _tmp_1 = null
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfOriginNetImage)
      }
      _tmpOriginNetImage = __netFileConverters.stringToObject(_tmp_1)
    }
    val _tmpFinalNetImage: NetFile?
    if (_cursorIndexOfFinalNetImage == -1) {
      _tmpFinalNetImage = null
    } else {
      val _tmp_2: String?
      if (cursor.isNull(_cursorIndexOfFinalNetImage)) {
        _tmp_2 = null
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfFinalNetImage)
      }
      _tmpFinalNetImage = __netFileConverters.stringToObject(_tmp_2)
    }
    val _tmpFinalPath: FinalPath?
    if (_cursorIndexOfFinalPath == -1) {
      _tmpFinalPath = null
    } else {
      val _tmp_3: String?
      if (cursor.isNull(_cursorIndexOfFinalPath)) {
        _tmp_3 = null
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfFinalPath)
      }
      _tmpFinalPath = __finalPathConverters.stringToObject(_tmp_3)
    }
    val _tmpWaterMark: WaterMark?
    if (_cursorIndexOfWaterMark == -1) {
      _tmpWaterMark = null
    } else {
      val _tmp_4: String?
      if (cursor.isNull(_cursorIndexOfWaterMark)) {
        _tmp_4 = null
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfWaterMark)
      }
      _tmpWaterMark = __waterMarkConverters.stringToObject(_tmp_4)
    }
    val _tmpSeal: MutableList<Seal>?
    if (_cursorIndexOfSeal == -1) {
      _tmpSeal = null
    } else {
      val _tmp_5: String?
      if (cursor.isNull(_cursorIndexOfSeal)) {
        _tmp_5 = null
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfSeal)
      }
      // The converter's list is copied with toMutableList, so the entity holds a MutableList it
      // can change; a null result stays null.
      _tmpSeal = __sealConverters.stringToObject(_tmp_5)?.toMutableList()
    }
    val _tmpSignature: MutableList<Seal>?
    if (_cursorIndexOfSignature == -1) {
      _tmpSignature = null
    } else {
      val _tmp_6: String?
      if (cursor.isNull(_cursorIndexOfSignature)) {
        _tmp_6 = null
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfSignature)
      }
      _tmpSignature = __sealConverters.stringToObject(_tmp_6)?.toMutableList()
    }
    val _tmpBrushLabelResult: LabelResult?
    if (_cursorIndexOfBrushLabelResult == -1) {
      _tmpBrushLabelResult = null
    } else {
      val _tmp_7: String?
      if (cursor.isNull(_cursorIndexOfBrushLabelResult)) {
        _tmp_7 = null
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfBrushLabelResult)
      }
      _tmpBrushLabelResult = __labelResultConverters.stringToObject(_tmp_7)
    }
    val _tmpTextLabelResult: LabelResult?
    if (_cursorIndexOfTextLabelResult == -1) {
      _tmpTextLabelResult = null
    } else {
      val _tmp_8: String?
      if (cursor.isNull(_cursorIndexOfTextLabelResult)) {
        _tmp_8 = null
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfTextLabelResult)
      }
      _tmpTextLabelResult = __labelResultConverters.stringToObject(_tmp_8)
    }
    val _tmpSwipResult: SwipResult?
    if (_cursorIndexOfSwipResult == -1) {
      _tmpSwipResult = null
    } else {
      val _tmp_9: String?
      if (cursor.isNull(_cursorIndexOfSwipResult)) {
        _tmp_9 = null
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfSwipResult)
      }
      _tmpSwipResult = __swipResultConverters.stringToObject(_tmp_9)
    }
    val _tmpOcrPageEventFix: OcrPageEventFix?
    if (_cursorIndexOfOcrPageEventFix == -1) {
      _tmpOcrPageEventFix = null
    } else {
      val _tmp_10: String?
      if (cursor.isNull(_cursorIndexOfOcrPageEventFix)) {
        _tmp_10 = null
      } else {
        _tmp_10 = cursor.getString(_cursorIndexOfOcrPageEventFix)
      }
      _tmpOcrPageEventFix = __ocrPageEventConverters.stringToObject(_tmp_10)
    }
    val _tmpFinalImage: FinalImage?
    if (_cursorIndexOfFinalImage == -1) {
      _tmpFinalImage = null
    } else {
      val _tmp_11: String?
      if (cursor.isNull(_cursorIndexOfFinalImage)) {
        _tmp_11 = null
      } else {
        _tmp_11 = cursor.getString(_cursorIndexOfFinalImage)
      }
      _tmpFinalImage = __finalImageConverters.stringToObject(_tmp_11)
    }
    val _tmpPageRotate: Int
    if (_cursorIndexOfPageRotate != -1) {
      _tmpPageRotate = cursor.getInt(_cursorIndexOfPageRotate)
    } else {
      _tmpPageRotate = 0
    }
    val _tmpOntologyId: Long?
    if (_cursorIndexOfOntologyId == -1 || cursor.isNull(_cursorIndexOfOntologyId)) {
      _tmpOntologyId = null
    } else {
      _tmpOntologyId = cursor.getLong(_cursorIndexOfOntologyId)
    }
    // The constructor is called positionally, so this argument order must match OcrPage's
    // parameter order exactly, and it mirrors the column order used in bind.
    _result = OcrPage(_tmpId,_tmpDocId,_tmpIndex,_tmpPageType,_tmpCreateTime,_tmpLastModifiedTime,_tmpSize,_tmpImagePath,_tmpOriThumbPath,_tmpThumbPath,_tmpOcrPath,_tmpWaterMarkState,_tmpFilterState,_tmpRepairState,_tmpEffectList,_tmpIsSynchronization,_tmpGlobalId,_tmpGlobalIds,_tmpState,_tmpOriginNetImage,_tmpFinalNetImage,_tmpFinalPath,_tmpWaterMark,_tmpSeal,_tmpSignature,_tmpBrushLabelResult,_tmpTextLabelResult,_tmpSwipResult,_tmpOcrPageEventFix,_tmpFinalImage,_tmpPageRotate,_tmpOntologyId)
    return _result
  }

  /**
   * Only the first row is read and any further rows are ignored. An empty result returns null.
   * The cursor is closed on every path,
   * including when reading the row throws.
   */
  public override fun queryOne(query: SupportSQLiteQuery): OcrPage? {
    // Room throws here if the call is made from inside a coroutine-based transaction, where these
    // blocking calls are not allowed.
    __db.assertNotSuspendingTransaction()
    // false asks for the cursor as is, without copying it into memory first; null means no
    // cancellation signal is passed.
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: OcrPage?
      if (_cursor.moveToFirst()) {
        _result = readOcrPage(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * The list is presized to the cursor's row count, and every row is mapped through readOcrPage in
   * order. An empty result returns an empty list, not null. If any row throws, no list is returned
   * and the cursor is still closed.
   */
  public override fun queryList(query: SupportSQLiteQuery): List<OcrPage> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: MutableList<OcrPage> = ArrayList<OcrPage>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: OcrPage
        _item = readOcrPage(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Returns the row id reported for the insert. Because of OR REPLACE, an insert with an existing
   * id replaces that row rather than failing. Without setTransactionSuccessful, endTransaction
   * rolls the insert back, so an exception from the adapter leaves the table unchanged.
   */
  public override fun insertOne(obj: OcrPage): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfOcrPage.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All pages are written in one transaction, so a failure on any element rolls back the whole
   * batch. The returned ids follow the order of objList, and an empty list inserts nothing.
   */
  public override fun insertAll(objList: List<OcrPage>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfOcrPage.insertAndReturnIdsList(objList)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The vararg array is inserted in one transaction like insertAll. The return type is nullable,
   * but this body always returns the adapter's array.
   */
  public override fun insertMany(vararg objs: OcrPage): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray = __insertionAdapterOfOcrPage.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the id-keyed DELETE inside its own transaction.
   */
  public override fun delete(obj: OcrPage) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfOcrPage.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Every element is deleted by id inside one transaction, so either all deletions commit or, on
   * an exception, none do.
   */
  public override fun delete(obj: List<OcrPage>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfOcrPage.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the statement as a query and returns the first column of the first result row as an Int.
   * A statement that yields no rows returns 0, so the meaning of the number depends entirely on
   * what the passed query selects.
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
   * Works exactly like executeRawUpdate: it returns the first column of the first result row, or 0
   * when the query yields no rows.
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
   * The list is empty because this class creates its own converter instances instead of receiving
   * them from the database.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
