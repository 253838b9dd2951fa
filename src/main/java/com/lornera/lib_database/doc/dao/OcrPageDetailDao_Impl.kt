/*
 * Stores and loads OcrPageDetail rows in the `OcrPageDetail` table of a Room database. Writes go
 * through two statement adapters. The insertion adapter binds all 62 entity fields by position
 * into an INSERT OR REPLACE, and the deletion adapter binds only `id`. Reads take caller-built
 * SupportSQLiteQuery objects and pass each cursor row to readEntity, which finds columns by name
 * and turns the language and NetFile columns back into objects through the same converter
 * instances used for binding. Every overriding operation first asserts that it is not inside a
 * suspending transaction. Inserts and deletes then run in their own transaction, and reads close
 * their cursor in a finally block.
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
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.StringConverters
import com.lornera.lib_database.doc.entity.OcrPageDetail
import doc.dao.OcrPageDetailDao

/**
 * Concrete DAO over the given RoomDatabase. It keeps no row state of its own, only the database
 * handle, two converter instances and two reusable statement adapters built on that handle.
 */
@Suppress("UNCHECKED_CAST")
class OcrPageDetailDao_Impl(private val __db: RoomDatabase) : OcrPageDetailDao() {

  /**
   * Shared by bind and readEntity for the five language-list columns, so each stored list is read
   * back through the same instance that wrote it. A list only comes back equal to what was saved
   * if stringToObject reverses objectToString.
   */
  private val stringConverters: StringConverters = StringConverters()

  /**
   * Turns originNetImage and finalNetImage into text when writing and parses them back in
   * readEntity. When objectToString returns null, the column is stored as SQL NULL.
   */
  private val netFileConverters: NetFileConverters = NetFileConverters()

  /**
   * The positions that bind fills must match the column list in createQuery one for one. Moving or
   * adding a field means changing both, plus readEntity, or values land in the wrong columns.
   */
  private val __insertionAdapterOfOcrPageDetail: EntityInsertionAdapter<OcrPageDetail> =
    object : EntityInsertionAdapter<OcrPageDetail>(__db) {
      // Fills placeholders 1 through 62 in createQuery's column order. Int fields are widened with
      // toLong because the statement binds integers as 64-bit values. Each nullable string is
      // checked first and bound with bindNull, so bindString is never handed a null. Example: an
      // entity with imagePath = null and rotateFlag = 90 binds NULL at position 4 and 90L at
      // position 10.
      override fun bind(statement: SupportSQLiteStatement, entity: OcrPageDetail) {
        // Positions 1 to 3 are id, pageId and index. id is also the only value the deletion
        // adapter matches on.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.pageId)
        statement.bindLong(3, entity.index.toLong())
        val _tmpImagePath: String? = entity.imagePath
        if (_tmpImagePath == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpImagePath)
        }
        val _tmpOriThumbPath: String? = entity.oriThumbPath
        if (_tmpOriThumbPath == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpOriThumbPath)
        }
        val _tmpThumbPath: String? = entity.thumbPath
        if (_tmpThumbPath == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpThumbPath)
        }
        val _tmpCropState: String? = entity.cropState
        if (_tmpCropState == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpCropState)
        }
        val _tmpCropButtonState: String? = entity.cropButtonState
        if (_tmpCropButtonState == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpCropButtonState)
        }
        val _tmpBorderResult: String? = entity.borderResult
        if (_tmpBorderResult == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpBorderResult)
        }
        // rotateFlag is a plain Int, so unlike the nullable path and state strings around it there
        // is no null branch.
        statement.bindLong(10, entity.rotateFlag.toLong())
        val _tmpQualityImgPath: String? = entity.qualityImgPath
        if (_tmpQualityImgPath == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpQualityImgPath)
        }
        // Each recognition kind (text, handwriting, segment, composition, card) repeats the same
        // five-slot group: response id, request flag, empty flag, the text, then its language
        // list. The text group stores its text as fullText.
        statement.bindLong(12, entity.textResponseId)
        statement.bindLong(13, entity.textRequest.toLong())
        statement.bindLong(14, entity.textEmpty.toLong())
        val _tmpFullText: String? = entity.fullText
        if (_tmpFullText == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpFullText)
        }
        // The language list is collapsed into one string by stringConverters. When the converter
        // returns null, the column gets NULL instead of a string.
        val _tmp: String? = stringConverters.objectToString(entity.fullTextLanguage)
        if (_tmp == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp)
        }
        statement.bindLong(17, entity.handWritingResponseId)
        statement.bindLong(18, entity.handWritingRequest.toLong())
        statement.bindLong(19, entity.handWritingEmpty.toLong())
        val _tmpHandWritingText: String? = entity.handWritingText
        if (_tmpHandWritingText == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpHandWritingText)
        }
        val _tmp_1: String? = stringConverters.objectToString(entity.handWritingTextLanguage)
        if (_tmp_1 == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmp_1)
        }
        statement.bindLong(22, entity.segmentTextResponseId)
        statement.bindLong(23, entity.segmentTextRequest.toLong())
        statement.bindLong(24, entity.segmentTextEmpty.toLong())
        val _tmpSegmentText: String? = entity.segmentText
        if (_tmpSegmentText == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmpSegmentText)
        }
        val _tmp_2: String? = stringConverters.objectToString(entity.segmentTextLanguage)
        if (_tmp_2 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_2)
        }
        statement.bindLong(27, entity.compositionTextResponseId)
        statement.bindLong(28, entity.compositionTextRequest.toLong())
        statement.bindLong(29, entity.compositionTextEmpty.toLong())
        val _tmpCompositionText: String? = entity.compositionText
        if (_tmpCompositionText == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, _tmpCompositionText)
        }
        val _tmp_3: String? = stringConverters.objectToString(entity.compositionTextLanguage)
        if (_tmp_3 == null) {
          statement.bindNull(31)
        } else {
          statement.bindString(31, _tmp_3)
        }
        statement.bindLong(32, entity.cardResponseId)
        statement.bindLong(33, entity.cardRequest.toLong())
        statement.bindLong(34, entity.cardEmpty.toLong())
        val _tmpCardText: String? = entity.cardText
        if (_tmpCardText == null) {
          statement.bindNull(35)
        } else {
          statement.bindString(35, _tmpCardText)
        }
        val _tmp_4: String? = stringConverters.objectToString(entity.cardTextLanguage)
        if (_tmp_4 == null) {
          statement.bindNull(36)
        } else {
          statement.bindString(36, _tmp_4)
        }
        // The word, excel and invoice groups hold only numeric state and no text, so positions 37
        // to 46 are all integer binds. Excel has a fourth flag, excelNotDetected, at 43.
        statement.bindLong(37, entity.wordResponseId_2)
        statement.bindLong(38, entity.wordRequest_2.toLong())
        statement.bindLong(39, entity.wordEmpty_2.toLong())
        statement.bindLong(40, entity.excelResponseId)
        statement.bindLong(41, entity.excelRequest.toLong())
        statement.bindLong(42, entity.excelEmpty.toLong())
        statement.bindLong(43, entity.excelNotDetected.toLong())
        statement.bindLong(44, entity.invoiceResponseId)
        statement.bindLong(45, entity.invoiceRequest.toLong())
        statement.bindLong(46, entity.invoiceEmpty.toLong())
        val _tmpFilterState: String? = entity.filterState
        if (_tmpFilterState == null) {
          statement.bindNull(47)
        } else {
          statement.bindString(47, _tmpFilterState)
        }
        val _tmpRepairState: String? = entity.repairState
        if (_tmpRepairState == null) {
          statement.bindNull(48)
        } else {
          statement.bindString(48, _tmpRepairState)
        }
        val _tmpOriThumbPaths: String? = entity.oriThumbPaths
        if (_tmpOriThumbPaths == null) {
          statement.bindNull(49)
        } else {
          statement.bindString(49, _tmpOriThumbPaths)
        }
        val _tmpThumbPaths: String? = entity.thumbPaths
        if (_tmpThumbPaths == null) {
          statement.bindNull(50)
        } else {
          statement.bindString(50, _tmpThumbPaths)
        }
        val _tmpImagePaths: String? = entity.imagePaths
        if (_tmpImagePaths == null) {
          statement.bindNull(51)
        } else {
          statement.bindString(51, _tmpImagePaths)
        }
        val _tmpCropStates: String? = entity.cropStates
        if (_tmpCropStates == null) {
          statement.bindNull(52)
        } else {
          statement.bindString(52, _tmpCropStates)
        }
        val _tmpCropButtonStates: String? = entity.cropButtonStates
        if (_tmpCropButtonStates == null) {
          statement.bindNull(53)
        } else {
          statement.bindString(53, _tmpCropButtonStates)
        }
        val _tmpBorderResults: String? = entity.borderResults
        if (_tmpBorderResults == null) {
          statement.bindNull(54)
        } else {
          statement.bindString(54, _tmpBorderResults)
        }
        val _tmpRotateFlags: String? = entity.rotateFlags
        if (_tmpRotateFlags == null) {
          statement.bindNull(55)
        } else {
          statement.bindString(55, _tmpRotateFlags)
        }
        val _tmpCardResult: String? = entity.cardResult
        if (_tmpCardResult == null) {
          statement.bindNull(56)
        } else {
          statement.bindString(56, _tmpCardResult)
        }
        // cutState is bound with no null check. It is also the one column readEntity refuses to
        // default, so it has to be present both when writing and when reading.
        statement.bindString(57, entity.cutState)
        statement.bindLong(58, entity.recognitionState.toLong())
        statement.bindLong(59, entity.isSynchronization.toLong())
        val _tmpQualityImgPaths: String? = entity.qualityImgPaths
        if (_tmpQualityImgPaths == null) {
          statement.bindNull(60)
        } else {
          statement.bindString(60, _tmpQualityImgPaths)
        }
        // The two NetFile fields take the last two positions, 61 and 62, as text produced by
        // netFileConverters.
        val _tmp_5: String? = netFileConverters.objectToString(entity.originNetImage)
        if (_tmp_5 == null) {
          statement.bindNull(61)
        } else {
          statement.bindString(61, _tmp_5)
        }
        val _tmp_6: String? = netFileConverters.objectToString(entity.finalNetImage)
        if (_tmp_6 == null) {
          statement.bindNull(62)
        } else {
          statement.bindString(62, _tmp_6)
        }
      }

      // With OR REPLACE, SQLite settles a uniqueness conflict by deleting the conflicting row and
      // inserting the new one. Saving an entity whose key already exists therefore overwrites that
      // row instead of throwing. The statement has 62 placeholders, one per bound position.
      override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `OcrPageDetail` (`id`,`pageId`,`index`,`imagePath`,`oriThumbPath`,`thumbPath`,`cropState`,`cropButtonState`,`borderResult`,`rotateFlag`,`qualityImgPath`,`textResponseId`,`textRequest`,`textEmpty`,`fullText`,`fullTextLanguage`,`handWritingResponseId`,`handWritingRequest`,`handWritingEmpty`,`handWritingText`,`handWritingTextLanguage`,`segmentTextResponseId`,`segmentTextRequest`,`segmentTextEmpty`,`segmentText`,`segmentTextLanguage`,`compositionTextResponseId`,`compositionTextRequest`,`compositionTextEmpty`,`compositionText`,`compositionTextLanguage`,`cardResponseId`,`cardRequest`,`cardEmpty`,`cardText`,`cardTextLanguage`,`wordResponseId_2`,`wordRequest_2`,`wordEmpty_2`,`excelResponseId`,`excelRequest`,`excelEmpty`,`excelNotDetected`,`invoiceResponseId`,`invoiceRequest`,`invoiceEmpty`,`filterState`,`repairState`,`oriThumbPaths`,`thumbPaths`,`imagePaths`,`cropStates`,`cropButtonStates`,`borderResults`,`rotateFlags`,`cardResult`,`cutState`,`recognitionState`,`isSynchronization`,`qualityImgPaths`,`originNetImage`,`finalNetImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      }
    }

  /**
   * Deletes by `id` only. Every other field of the passed entity is ignored. An entity with id 5
   * and out-of-date text still removes row 5, and an id that matches no row deletes nothing.
   */
  private val __deletionAdapterOfOcrPageDetail: EntityDeletionOrUpdateAdapter<OcrPageDetail> =
    object : EntityDeletionOrUpdateAdapter<OcrPageDetail>(__db) {
      override fun bind(statement: SupportSQLiteStatement, entity: OcrPageDetail) {
        statement.bindLong(1, entity.id)
      }

      // The single placeholder is filled from entity.id by bind above. handleMultiple runs this
      // same statement once per entity.
      override fun createQuery(): String {
        return "DELETE FROM `OcrPageDetail` WHERE `id` = ?"
      }
    }

  /**
   * Runs the caller's query through a cursor and returns the integer in the first column of its
   * first row, or 0 when there is no row. The result reflects a count only if the query selects
   * one as its first column. For example, a query whose first row holds 3 returns 3.
   */
  override fun executeRawDelete(query: SupportSQLiteQuery): Int {
    // Room throws IllegalStateException if this blocking call is made inside a coroutine-based
    // transaction. The same guard opens every DAO operation here.
    __db.assertNotSuspendingTransaction()
    // maybeCopy is false, so the result is read straight from the returned cursor rather than a
    // copied one, and no cancellation signal is supplied.
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      // moveToFirst returns false on an empty result, which is what selects the 0 fallback below.
      if (_cursor.moveToFirst()) {
        // Only column 0 of the first row is read. Further columns and rows are ignored.
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      // Closing in finally releases the cursor even when getInt throws, for example on a result
      // with no columns.
      _cursor.close()
    }
  }

  /**
   * Maps every row of the caller's query to an entity, keeping the order the query returns. The
   * query may select any subset of columns, because readEntity looks them up by name and fills
   * absent ones with defaults. It must include cutState, though, or readEntity throws on the first
   * row. An empty result gives an empty list, never null.
   */
  override  fun queryList(query: SupportSQLiteQuery): List<OcrPageDetail> {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      // Capacity comes from the cursor's row count, so the list does not need to grow while it is
      // filled.
      val _result: MutableList<OcrPageDetail> = ArrayList<OcrPageDetail>(_cursor.getCount())
      // The cursor starts before the first row. The first moveToNext lands on row 0, and the loop
      // ends once it moves past the last row.
      while (_cursor.moveToNext()) {
        val _item: OcrPageDetail
        // readEntity takes only the cursor, so its 62 column-name lookups are repeated for each
        // row.
        _item = readEntity(_cursor)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  /**
   * Inserts the whole list in one transaction and returns the row ids in list order. If any insert
   * throws, setTransactionSuccessful is skipped, so endTransaction does not commit the rows
   * already inserted from this list. An empty list returns an empty list.
   */
  override fun insertAll(objList: List<OcrPageDetail>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Every element goes through the same bind and REPLACE rule. Two elements sharing a key
      // replace each other and the later one wins. For [A with id 3, B with id 3], one row with
      // B's data remains, while the returned list still holds two ids.
      val _result: List<Long> = __insertionAdapterOfOcrPageDetail.insertAndReturnIdsList(objList)
      // Marking success is what lets endTransaction commit. If an exception skips this line, the
      // work is not committed.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      // Runs on both paths: it commits when the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction()
    }
  }

  /**
   * Single-entity form of insertAll. It returns the row id SQLite reports for the inserted row,
   * which with REPLACE is the id of the row that took the old one's place.
   */
  override fun insertOne(obj: OcrPageDetail): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // A conflict on an existing key is resolved by REPLACE inside this call, so it does not
      // reach the caller as an exception.
      val _result: Long = __insertionAdapterOfOcrPageDetail.insertAndReturnId(obj)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of the insert. Ids come back as an array in argument order. With no arguments it
   * still opens and commits an empty transaction and returns an empty array.
   */
  override fun insertMany(vararg objs: OcrPageDetail): LongArray? {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: LongArray? = __insertionAdapterOfOcrPageDetail.insertAndReturnIdsArray(objs)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  // Builds an entity from the current row; columns absent from the result set fall back to defaults.
  fun readEntity(cursor: Cursor): OcrPageDetail {
    // Columns are found by name rather than position, so the query may list them in any order or
    // leave some out. getColumnIndex yields -1 for a column the cursor does not have, and each
    // field below branches on that -1.
    val _cursorIndexOfId: Int = getColumnIndex(cursor, "id")
    val _cursorIndexOfPageId: Int = getColumnIndex(cursor, "pageId")
    val _cursorIndexOfIndex: Int = getColumnIndex(cursor, "index")
    val _cursorIndexOfImagePath: Int = getColumnIndex(cursor, "imagePath")
    val _cursorIndexOfOriThumbPath: Int = getColumnIndex(cursor, "oriThumbPath")
    val _cursorIndexOfThumbPath: Int = getColumnIndex(cursor, "thumbPath")
    val _cursorIndexOfCropState: Int = getColumnIndex(cursor, "cropState")
    val _cursorIndexOfCropButtonState: Int = getColumnIndex(cursor, "cropButtonState")
    val _cursorIndexOfBorderResult: Int = getColumnIndex(cursor, "borderResult")
    val _cursorIndexOfRotateFlag: Int = getColumnIndex(cursor, "rotateFlag")
    val _cursorIndexOfQualityImgPath: Int = getColumnIndex(cursor, "qualityImgPath")
    val _cursorIndexOfTextResponseId: Int = getColumnIndex(cursor, "textResponseId")
    val _cursorIndexOfTextRequest: Int = getColumnIndex(cursor, "textRequest")
    val _cursorIndexOfTextEmpty: Int = getColumnIndex(cursor, "textEmpty")
    val _cursorIndexOfFullText: Int = getColumnIndex(cursor, "fullText")
    val _cursorIndexOfFullTextLanguage: Int = getColumnIndex(cursor, "fullTextLanguage")
    val _cursorIndexOfHandWritingResponseId: Int = getColumnIndex(cursor, "handWritingResponseId")
    val _cursorIndexOfHandWritingRequest: Int = getColumnIndex(cursor, "handWritingRequest")
    val _cursorIndexOfHandWritingEmpty: Int = getColumnIndex(cursor, "handWritingEmpty")
    val _cursorIndexOfHandWritingText: Int = getColumnIndex(cursor, "handWritingText")
    val _cursorIndexOfHandWritingTextLanguage: Int = getColumnIndex(cursor, "handWritingTextLanguage")
    val _cursorIndexOfSegmentTextResponseId: Int = getColumnIndex(cursor, "segmentTextResponseId")
    val _cursorIndexOfSegmentTextRequest: Int = getColumnIndex(cursor, "segmentTextRequest")
    val _cursorIndexOfSegmentTextEmpty: Int = getColumnIndex(cursor, "segmentTextEmpty")
    val _cursorIndexOfSegmentText: Int = getColumnIndex(cursor, "segmentText")
    val _cursorIndexOfSegmentTextLanguage: Int = getColumnIndex(cursor, "segmentTextLanguage")
    val _cursorIndexOfCompositionTextResponseId: Int = getColumnIndex(cursor, "compositionTextResponseId")
    val _cursorIndexOfCompositionTextRequest: Int = getColumnIndex(cursor, "compositionTextRequest")
    val _cursorIndexOfCompositionTextEmpty: Int = getColumnIndex(cursor, "compositionTextEmpty")
    val _cursorIndexOfCompositionText: Int = getColumnIndex(cursor, "compositionText")
    val _cursorIndexOfCompositionTextLanguage: Int = getColumnIndex(cursor, "compositionTextLanguage")
    val _cursorIndexOfCardResponseId: Int = getColumnIndex(cursor, "cardResponseId")
    val _cursorIndexOfCardRequest: Int = getColumnIndex(cursor, "cardRequest")
    val _cursorIndexOfCardEmpty: Int = getColumnIndex(cursor, "cardEmpty")
    val _cursorIndexOfCardText: Int = getColumnIndex(cursor, "cardText")
    val _cursorIndexOfCardTextLanguage: Int = getColumnIndex(cursor, "cardTextLanguage")
    val _cursorIndexOfWordResponseId2: Int = getColumnIndex(cursor, "wordResponseId_2")
    val _cursorIndexOfWordRequest2: Int = getColumnIndex(cursor, "wordRequest_2")
    val _cursorIndexOfWordEmpty2: Int = getColumnIndex(cursor, "wordEmpty_2")
    val _cursorIndexOfExcelResponseId: Int = getColumnIndex(cursor, "excelResponseId")
    val _cursorIndexOfExcelRequest: Int = getColumnIndex(cursor, "excelRequest")
    val _cursorIndexOfExcelEmpty: Int = getColumnIndex(cursor, "excelEmpty")
    val _cursorIndexOfExcelNotDetected: Int = getColumnIndex(cursor, "excelNotDetected")
    val _cursorIndexOfInvoiceResponseId: Int = getColumnIndex(cursor, "invoiceResponseId")
    val _cursorIndexOfInvoiceRequest: Int = getColumnIndex(cursor, "invoiceRequest")
    val _cursorIndexOfInvoiceEmpty: Int = getColumnIndex(cursor, "invoiceEmpty")
    val _cursorIndexOfFilterState: Int = getColumnIndex(cursor, "filterState")
    val _cursorIndexOfRepairState: Int = getColumnIndex(cursor, "repairState")
    val _cursorIndexOfOriThumbPaths: Int = getColumnIndex(cursor, "oriThumbPaths")
    val _cursorIndexOfThumbPaths: Int = getColumnIndex(cursor, "thumbPaths")
    val _cursorIndexOfImagePaths: Int = getColumnIndex(cursor, "imagePaths")
    val _cursorIndexOfCropStates: Int = getColumnIndex(cursor, "cropStates")
    val _cursorIndexOfCropButtonStates: Int = getColumnIndex(cursor, "cropButtonStates")
    val _cursorIndexOfBorderResults: Int = getColumnIndex(cursor, "borderResults")
    val _cursorIndexOfRotateFlags: Int = getColumnIndex(cursor, "rotateFlags")
    val _cursorIndexOfCardResult: Int = getColumnIndex(cursor, "cardResult")
    val _cursorIndexOfCutState: Int = getColumnIndex(cursor, "cutState")
    val _cursorIndexOfRecognitionState: Int = getColumnIndex(cursor, "recognitionState")
    val _cursorIndexOfIsSynchronization: Int = getColumnIndex(cursor, "isSynchronization")
    val _cursorIndexOfQualityImgPaths: Int = getColumnIndex(cursor, "qualityImgPaths")
    val _cursorIndexOfOriginNetImage: Int = getColumnIndex(cursor, "originNetImage")
    val _cursorIndexOfFinalNetImage: Int = getColumnIndex(cursor, "finalNetImage")
    val _result: OcrPageDetail
    val _tmpId: Long
    // A missing numeric column becomes 0, or 0L for Long fields. A projection without `id`, for
    // example, produces an entity with id 0.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0L
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId)
    }
    val _tmpPageId: Long
    if (_cursorIndexOfPageId == -1) {
      _tmpPageId = 0L
    } else {
      _tmpPageId = cursor.getLong(_cursorIndexOfPageId)
    }
    val _tmpIndex: Int
    if (_cursorIndexOfIndex == -1) {
      _tmpIndex = 0
    } else {
      _tmpIndex = cursor.getInt(_cursorIndexOfIndex)
    }
    val _tmpImagePath: String?
    if (_cursorIndexOfImagePath == -1) {
      _tmpImagePath = null
    } else {
      // A nullable text field reaches null by two routes: the column is missing from the result,
      // or the row stores SQL NULL. Only a present, non-NULL value is read with getString.
      if (cursor.isNull(_cursorIndexOfImagePath)) {
        _tmpImagePath = null
      } else {
        _tmpImagePath = cursor.getString(_cursorIndexOfImagePath)
      }
    }
    val _tmpOriThumbPath: String?
    if (_cursorIndexOfOriThumbPath == -1) {
      _tmpOriThumbPath = null
    } else {
      if (cursor.isNull(_cursorIndexOfOriThumbPath)) {
        _tmpOriThumbPath = null
      } else {
        _tmpOriThumbPath = cursor.getString(_cursorIndexOfOriThumbPath)
      }
    }
    val _tmpThumbPath: String?
    if (_cursorIndexOfThumbPath == -1) {
      _tmpThumbPath = null
    } else {
      if (cursor.isNull(_cursorIndexOfThumbPath)) {
        _tmpThumbPath = null
      } else {
        _tmpThumbPath = cursor.getString(_cursorIndexOfThumbPath)
      }
    }
    val _tmpCropState: String?
    if (_cursorIndexOfCropState == -1) {
      _tmpCropState = null
    } else {
      if (cursor.isNull(_cursorIndexOfCropState)) {
        _tmpCropState = null
      } else {
        _tmpCropState = cursor.getString(_cursorIndexOfCropState)
      }
    }
    val _tmpCropButtonState: String?
    if (_cursorIndexOfCropButtonState == -1) {
      _tmpCropButtonState = null
    } else {
      if (cursor.isNull(_cursorIndexOfCropButtonState)) {
        _tmpCropButtonState = null
      } else {
        _tmpCropButtonState = cursor.getString(_cursorIndexOfCropButtonState)
      }
    }
    val _tmpBorderResult: String?
    if (_cursorIndexOfBorderResult == -1) {
      _tmpBorderResult = null
    } else {
      if (cursor.isNull(_cursorIndexOfBorderResult)) {
        _tmpBorderResult = null
      } else {
        _tmpBorderResult = cursor.getString(_cursorIndexOfBorderResult)
      }
    }
    // rotateFlag follows the numeric rule, so a missing column reads as 0, the same as a stored 0.
    val _tmpRotateFlag: Int
    if (_cursorIndexOfRotateFlag == -1) {
      _tmpRotateFlag = 0
    } else {
      _tmpRotateFlag = cursor.getInt(_cursorIndexOfRotateFlag)
    }
    val _tmpQualityImgPath: String?
    if (_cursorIndexOfQualityImgPath == -1) {
      _tmpQualityImgPath = null
    } else {
      if (cursor.isNull(_cursorIndexOfQualityImgPath)) {
        _tmpQualityImgPath = null
      } else {
        _tmpQualityImgPath = cursor.getString(_cursorIndexOfQualityImgPath)
      }
    }
    val _tmpTextResponseId: Long
    if (_cursorIndexOfTextResponseId == -1) {
      _tmpTextResponseId = 0L
    } else {
      _tmpTextResponseId = cursor.getLong(_cursorIndexOfTextResponseId)
    }
    val _tmpTextRequest: Int
    if (_cursorIndexOfTextRequest == -1) {
      _tmpTextRequest = 0
    } else {
      _tmpTextRequest = cursor.getInt(_cursorIndexOfTextRequest)
    }
    val _tmpTextEmpty: Int
    if (_cursorIndexOfTextEmpty == -1) {
      _tmpTextEmpty = 0
    } else {
      _tmpTextEmpty = cursor.getInt(_cursorIndexOfTextEmpty)
    }
    val _tmpFullText: String?
    if (_cursorIndexOfFullText == -1) {
      _tmpFullText = null
    } else {
      if (cursor.isNull(_cursorIndexOfFullText)) {
        _tmpFullText = null
      } else {
        _tmpFullText = cursor.getString(_cursorIndexOfFullText)
      }
    }
    val _tmpFullTextLanguage: List<String>?
    if (_cursorIndexOfFullTextLanguage == -1) {
      _tmpFullTextLanguage = null
    } else {
      // The converter is called even when the stored value is SQL NULL, so what a null column
      // becomes depends on what stringToObject returns for null.
      val _tmp: String?
      if (cursor.isNull(_cursorIndexOfFullTextLanguage)) {
        _tmp = null
      } else {
        _tmp = cursor.getString(_cursorIndexOfFullTextLanguage)
      }
      // filterNotNull drops null elements from the parsed list. A parsed list of "a" and null
      // becomes a list holding only "a". If the parse itself returns null, the field stays null.
      _tmpFullTextLanguage = stringConverters.stringToObject(_tmp)?.filterNotNull()
    }
    val _tmpHandWritingResponseId: Long
    if (_cursorIndexOfHandWritingResponseId == -1) {
      _tmpHandWritingResponseId = 0L
    } else {
      _tmpHandWritingResponseId = cursor.getLong(_cursorIndexOfHandWritingResponseId)
    }
    val _tmpHandWritingRequest: Int
    if (_cursorIndexOfHandWritingRequest == -1) {
      _tmpHandWritingRequest = 0
    } else {
      _tmpHandWritingRequest = cursor.getInt(_cursorIndexOfHandWritingRequest)
    }
    val _tmpHandWritingEmpty: Int
    if (_cursorIndexOfHandWritingEmpty == -1) {
      _tmpHandWritingEmpty = 0
    } else {
      _tmpHandWritingEmpty = cursor.getInt(_cursorIndexOfHandWritingEmpty)
    }
    val _tmpHandWritingText: String?
    if (_cursorIndexOfHandWritingText == -1) {
      _tmpHandWritingText = null
    } else {
      if (cursor.isNull(_cursorIndexOfHandWritingText)) {
        _tmpHandWritingText = null
      } else {
        _tmpHandWritingText = cursor.getString(_cursorIndexOfHandWritingText)
      }
    }
    // The handwriting, segment, composition and card language columns below use the same
    // parse-then-filterNotNull path as fullTextLanguage.
    val _tmpHandWritingTextLanguage: List<String>?
    if (_cursorIndexOfHandWritingTextLanguage == -1) {
      _tmpHandWritingTextLanguage = null
    } else {
      val _tmp_1: String?
      if (cursor.isNull(_cursorIndexOfHandWritingTextLanguage)) {
        _tmp_1 = null
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfHandWritingTextLanguage)
      }
      _tmpHandWritingTextLanguage = stringConverters.stringToObject(_tmp_1)?.filterNotNull()
    }
    val _tmpSegmentTextResponseId: Long
    if (_cursorIndexOfSegmentTextResponseId == -1) {
      _tmpSegmentTextResponseId = 0L
    } else {
      _tmpSegmentTextResponseId = cursor.getLong(_cursorIndexOfSegmentTextResponseId)
    }
    val _tmpSegmentTextRequest: Int
    if (_cursorIndexOfSegmentTextRequest == -1) {
      _tmpSegmentTextRequest = 0
    } else {
      _tmpSegmentTextRequest = cursor.getInt(_cursorIndexOfSegmentTextRequest)
    }
    val _tmpSegmentTextEmpty: Int
    if (_cursorIndexOfSegmentTextEmpty == -1) {
      _tmpSegmentTextEmpty = 0
    } else {
      _tmpSegmentTextEmpty = cursor.getInt(_cursorIndexOfSegmentTextEmpty)
    }
    val _tmpSegmentText: String?
    if (_cursorIndexOfSegmentText == -1) {
      _tmpSegmentText = null
    } else {
      if (cursor.isNull(_cursorIndexOfSegmentText)) {
        _tmpSegmentText = null
      } else {
        _tmpSegmentText = cursor.getString(_cursorIndexOfSegmentText)
      }
    }
    val _tmpSegmentTextLanguage: List<String>?
    if (_cursorIndexOfSegmentTextLanguage == -1) {
      _tmpSegmentTextLanguage = null
    } else {
      val _tmp_2: String?
      if (cursor.isNull(_cursorIndexOfSegmentTextLanguage)) {
        _tmp_2 = null
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfSegmentTextLanguage)
      }
      _tmpSegmentTextLanguage = stringConverters.stringToObject(_tmp_2)?.filterNotNull()
    }
    val _tmpCompositionTextResponseId: Long
    if (_cursorIndexOfCompositionTextResponseId == -1) {
      _tmpCompositionTextResponseId = 0L
    } else {
      _tmpCompositionTextResponseId = cursor.getLong(_cursorIndexOfCompositionTextResponseId)
    }
    val _tmpCompositionTextRequest: Int
    if (_cursorIndexOfCompositionTextRequest == -1) {
      _tmpCompositionTextRequest = 0
    } else {
      _tmpCompositionTextRequest = cursor.getInt(_cursorIndexOfCompositionTextRequest)
    }
    val _tmpCompositionTextEmpty: Int
    if (_cursorIndexOfCompositionTextEmpty == -1) {
      _tmpCompositionTextEmpty = 0
    } else {
      _tmpCompositionTextEmpty = cursor.getInt(_cursorIndexOfCompositionTextEmpty)
    }
    val _tmpCompositionText: String?
    if (_cursorIndexOfCompositionText == -1) {
      _tmpCompositionText = null
    } else {
      if (cursor.isNull(_cursorIndexOfCompositionText)) {
        _tmpCompositionText = null
      } else {
        _tmpCompositionText = cursor.getString(_cursorIndexOfCompositionText)
      }
    }
    val _tmpCompositionTextLanguage: List<String>?
    if (_cursorIndexOfCompositionTextLanguage == -1) {
      _tmpCompositionTextLanguage = null
    } else {
      val _tmp_3: String?
      if (cursor.isNull(_cursorIndexOfCompositionTextLanguage)) {
        _tmp_3 = null
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfCompositionTextLanguage)
      }
      _tmpCompositionTextLanguage = stringConverters.stringToObject(_tmp_3)?.filterNotNull()
    }
    val _tmpCardResponseId: Long
    if (_cursorIndexOfCardResponseId == -1) {
      _tmpCardResponseId = 0L
    } else {
      _tmpCardResponseId = cursor.getLong(_cursorIndexOfCardResponseId)
    }
    val _tmpCardRequest: Int
    if (_cursorIndexOfCardRequest == -1) {
      _tmpCardRequest = 0
    } else {
      _tmpCardRequest = cursor.getInt(_cursorIndexOfCardRequest)
    }
    val _tmpCardEmpty: Int
    if (_cursorIndexOfCardEmpty == -1) {
      _tmpCardEmpty = 0
    } else {
      _tmpCardEmpty = cursor.getInt(_cursorIndexOfCardEmpty)
    }
    val _tmpCardText: String?
    if (_cursorIndexOfCardText == -1) {
      _tmpCardText = null
    } else {
      if (cursor.isNull(_cursorIndexOfCardText)) {
        _tmpCardText = null
      } else {
        _tmpCardText = cursor.getString(_cursorIndexOfCardText)
      }
    }
    val _tmpCardTextLanguage: List<String>?
    if (_cursorIndexOfCardTextLanguage == -1) {
      _tmpCardTextLanguage = null
    } else {
      val _tmp_4: String?
      if (cursor.isNull(_cursorIndexOfCardTextLanguage)) {
        _tmp_4 = null
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfCardTextLanguage)
      }
      _tmpCardTextLanguage = stringConverters.stringToObject(_tmp_4)?.filterNotNull()
    }
    // The word, excel and invoice values are all integers and follow the missing-means-0 rule.
    // Each Long response id becomes 0L and each Int flag becomes 0.
    val _tmpWordResponseId2: Long
    if (_cursorIndexOfWordResponseId2 == -1) {
      _tmpWordResponseId2 = 0L
    } else {
      _tmpWordResponseId2 = cursor.getLong(_cursorIndexOfWordResponseId2)
    }
    val _tmpWordRequest2: Int
    if (_cursorIndexOfWordRequest2 == -1) {
      _tmpWordRequest2 = 0
    } else {
      _tmpWordRequest2 = cursor.getInt(_cursorIndexOfWordRequest2)
    }
    val _tmpWordEmpty2: Int
    if (_cursorIndexOfWordEmpty2 == -1) {
      _tmpWordEmpty2 = 0
    } else {
      _tmpWordEmpty2 = cursor.getInt(_cursorIndexOfWordEmpty2)
    }
    val _tmpExcelResponseId: Long
    if (_cursorIndexOfExcelResponseId == -1) {
      _tmpExcelResponseId = 0L
    } else {
      _tmpExcelResponseId = cursor.getLong(_cursorIndexOfExcelResponseId)
    }
    val _tmpExcelRequest: Int
    if (_cursorIndexOfExcelRequest == -1) {
      _tmpExcelRequest = 0
    } else {
      _tmpExcelRequest = cursor.getInt(_cursorIndexOfExcelRequest)
    }
    val _tmpExcelEmpty: Int
    if (_cursorIndexOfExcelEmpty == -1) {
      _tmpExcelEmpty = 0
    } else {
      _tmpExcelEmpty = cursor.getInt(_cursorIndexOfExcelEmpty)
    }
    val _tmpExcelNotDetected: Int
    if (_cursorIndexOfExcelNotDetected == -1) {
      _tmpExcelNotDetected = 0
    } else {
      _tmpExcelNotDetected = cursor.getInt(_cursorIndexOfExcelNotDetected)
    }
    val _tmpInvoiceResponseId: Long
    if (_cursorIndexOfInvoiceResponseId == -1) {
      _tmpInvoiceResponseId = 0L
    } else {
      _tmpInvoiceResponseId = cursor.getLong(_cursorIndexOfInvoiceResponseId)
    }
    val _tmpInvoiceRequest: Int
    if (_cursorIndexOfInvoiceRequest == -1) {
      _tmpInvoiceRequest = 0
    } else {
      _tmpInvoiceRequest = cursor.getInt(_cursorIndexOfInvoiceRequest)
    }
    val _tmpInvoiceEmpty: Int
    if (_cursorIndexOfInvoiceEmpty == -1) {
      _tmpInvoiceEmpty = 0
    } else {
      _tmpInvoiceEmpty = cursor.getInt(_cursorIndexOfInvoiceEmpty)
    }
    val _tmpFilterState: String?
    if (_cursorIndexOfFilterState == -1) {
      _tmpFilterState = null
    } else {
      if (cursor.isNull(_cursorIndexOfFilterState)) {
        _tmpFilterState = null
      } else {
        _tmpFilterState = cursor.getString(_cursorIndexOfFilterState)
      }
    }
    val _tmpRepairState: String?
    if (_cursorIndexOfRepairState == -1) {
      _tmpRepairState = null
    } else {
      if (cursor.isNull(_cursorIndexOfRepairState)) {
        _tmpRepairState = null
      } else {
        _tmpRepairState = cursor.getString(_cursorIndexOfRepairState)
      }
    }
    val _tmpOriThumbPaths: String?
    if (_cursorIndexOfOriThumbPaths == -1) {
      _tmpOriThumbPaths = null
    } else {
      if (cursor.isNull(_cursorIndexOfOriThumbPaths)) {
        _tmpOriThumbPaths = null
      } else {
        _tmpOriThumbPaths = cursor.getString(_cursorIndexOfOriThumbPaths)
      }
    }
    val _tmpThumbPaths: String?
    if (_cursorIndexOfThumbPaths == -1) {
      _tmpThumbPaths = null
    } else {
      if (cursor.isNull(_cursorIndexOfThumbPaths)) {
        _tmpThumbPaths = null
      } else {
        _tmpThumbPaths = cursor.getString(_cursorIndexOfThumbPaths)
      }
    }
    val _tmpImagePaths: String?
    if (_cursorIndexOfImagePaths == -1) {
      _tmpImagePaths = null
    } else {
      if (cursor.isNull(_cursorIndexOfImagePaths)) {
        _tmpImagePaths = null
      } else {
        _tmpImagePaths = cursor.getString(_cursorIndexOfImagePaths)
      }
    }
    val _tmpCropStates: String?
    if (_cursorIndexOfCropStates == -1) {
      _tmpCropStates = null
    } else {
      if (cursor.isNull(_cursorIndexOfCropStates)) {
        _tmpCropStates = null
      } else {
        _tmpCropStates = cursor.getString(_cursorIndexOfCropStates)
      }
    }
    val _tmpCropButtonStates: String?
    if (_cursorIndexOfCropButtonStates == -1) {
      _tmpCropButtonStates = null
    } else {
      if (cursor.isNull(_cursorIndexOfCropButtonStates)) {
        _tmpCropButtonStates = null
      } else {
        _tmpCropButtonStates = cursor.getString(_cursorIndexOfCropButtonStates)
      }
    }
    val _tmpBorderResults: String?
    if (_cursorIndexOfBorderResults == -1) {
      _tmpBorderResults = null
    } else {
      if (cursor.isNull(_cursorIndexOfBorderResults)) {
        _tmpBorderResults = null
      } else {
        _tmpBorderResults = cursor.getString(_cursorIndexOfBorderResults)
      }
    }
    val _tmpRotateFlags: String?
    if (_cursorIndexOfRotateFlags == -1) {
      _tmpRotateFlags = null
    } else {
      if (cursor.isNull(_cursorIndexOfRotateFlags)) {
        _tmpRotateFlags = null
      } else {
        _tmpRotateFlags = cursor.getString(_cursorIndexOfRotateFlags)
      }
    }
    val _tmpCardResult: String?
    if (_cursorIndexOfCardResult == -1) {
      _tmpCardResult = null
    } else {
      if (cursor.isNull(_cursorIndexOfCardResult)) {
        _tmpCardResult = null
      } else {
        _tmpCardResult = cursor.getString(_cursorIndexOfCardResult)
      }
    }
    // cutState is the only column with no fallback. A projection that omits it makes readEntity
    // throw IllegalStateException, so every query passed to queryList or queryOne has to select
    // it.
    val _tmpCutState: String
    if (_cursorIndexOfCutState == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'cutState', found NULL value instead.")
    } else {
      _tmpCutState = cursor.getString(_cursorIndexOfCutState)
    }
    // recognitionState and isSynchronization are plain Ints and default to 0 when their columns
    // are absent.
    val _tmpRecognitionState: Int
    if (_cursorIndexOfRecognitionState == -1) {
      _tmpRecognitionState = 0
    } else {
      _tmpRecognitionState = cursor.getInt(_cursorIndexOfRecognitionState)
    }
    val _tmpIsSynchronization: Int
    if (_cursorIndexOfIsSynchronization == -1) {
      _tmpIsSynchronization = 0
    } else {
      _tmpIsSynchronization = cursor.getInt(_cursorIndexOfIsSynchronization)
    }
    val _tmpQualityImgPaths: String?
    if (_cursorIndexOfQualityImgPaths == -1) {
      _tmpQualityImgPaths = null
    } else {
      if (cursor.isNull(_cursorIndexOfQualityImgPaths)) {
        _tmpQualityImgPaths = null
      } else {
        _tmpQualityImgPaths = cursor.getString(_cursorIndexOfQualityImgPaths)
      }
    }
    // NetFile columns are parsed by netFileConverters. The converter receives null when the stored
    // value is SQL NULL, and its result, null or not, is used as it is.
    val _tmpOriginNetImage: NetFile?
    if (_cursorIndexOfOriginNetImage == -1) {
      _tmpOriginNetImage = null
    } else {
      val _tmp_5: String?
      if (cursor.isNull(_cursorIndexOfOriginNetImage)) {
        _tmp_5 = null
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfOriginNetImage)
      }
      _tmpOriginNetImage = netFileConverters.stringToObject(_tmp_5)
    }
    val _tmpFinalNetImage: NetFile?
    if (_cursorIndexOfFinalNetImage == -1) {
      _tmpFinalNetImage = null
    } else {
      val _tmp_6: String?
      if (cursor.isNull(_cursorIndexOfFinalNetImage)) {
        _tmp_6 = null
      } else {
        _tmp_6 = cursor.getString(_cursorIndexOfFinalNetImage)
      }
      _tmpFinalNetImage = netFileConverters.stringToObject(_tmp_6)
    }
    // Arguments are positional, so their order must match the OcrPageDetail constructor exactly.
    // Adding a column means updating this call, the lookups above, bind and createQuery together.
    _result = OcrPageDetail(_tmpId,_tmpPageId,_tmpIndex,_tmpImagePath,_tmpOriThumbPath,_tmpThumbPath,_tmpCropState,_tmpCropButtonState,_tmpBorderResult,_tmpRotateFlag,_tmpQualityImgPath,_tmpTextResponseId,_tmpTextRequest,_tmpTextEmpty,_tmpFullText,_tmpFullTextLanguage,_tmpHandWritingResponseId,_tmpHandWritingRequest,_tmpHandWritingEmpty,_tmpHandWritingText,_tmpHandWritingTextLanguage,_tmpSegmentTextResponseId,_tmpSegmentTextRequest,_tmpSegmentTextEmpty,_tmpSegmentText,_tmpSegmentTextLanguage,_tmpCompositionTextResponseId,_tmpCompositionTextRequest,_tmpCompositionTextEmpty,_tmpCompositionText,_tmpCompositionTextLanguage,_tmpCardResponseId,_tmpCardRequest,_tmpCardEmpty,_tmpCardText,_tmpCardTextLanguage,_tmpWordResponseId2,_tmpWordRequest2,_tmpWordEmpty2,_tmpExcelResponseId,_tmpExcelRequest,_tmpExcelEmpty,_tmpExcelNotDetected,_tmpInvoiceResponseId,_tmpInvoiceRequest,_tmpInvoiceEmpty,_tmpFilterState,_tmpRepairState,_tmpOriThumbPaths,_tmpThumbPaths,_tmpImagePaths,_tmpCropStates,_tmpCropButtonStates,_tmpBorderResults,_tmpRotateFlags,_tmpCardResult,_tmpCutState,_tmpRecognitionState,_tmpIsSynchronization,_tmpQualityImgPaths,_tmpOriginNetImage,_tmpFinalNetImage)
    return _result
  }

  /**
   * Reads only the first row and ignores any further rows. An empty result returns null.
   */
  override fun queryOne(query: SupportSQLiteQuery): OcrPageDetail? {
    __db.assertNotSuspendingTransaction()
    // Like queryList, this runs the caller's query without a transaction. It needs cutState in the
    // projection whenever a row comes back.
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: OcrPageDetail?
      if (_cursor.moveToFirst()) {
        _result = readEntity(_cursor)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed on both the found and the empty paths, and also when readEntity
      // throws.
      _cursor.close()
    }
  }

  /**
   * Deletes the row whose id equals obj.id inside its own transaction. The affected-row count that
   * handle returns is discarded, so the caller cannot tell whether a row was actually removed.
   */
  override fun delete(obj: OcrPageDetail) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The deletion adapter binds only the id, so a stale copy of the entity still deletes the
      // current row with that id.
      __deletionAdapterOfOcrPageDetail.handle(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes every listed entity by id in one transaction. If an exception is thrown partway, the
   * deletes already made in this call are not committed. An empty list changes nothing but still
   * opens and ends a transaction.
   */
  override fun delete(obj: List<OcrPageDetail>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handleMultiple runs the id-only DELETE once per element. Duplicate ids in the list are
      // harmless, because the second run simply matches no row.
      __deletionAdapterOfOcrPageDetail.handleMultiple(obj)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Behaves exactly like executeRawDelete. The returned Int is the first column of the first
   * result row, or 0 if there is none. No transaction is opened around the query here.
   */
  override fun executeRawUpdate(query: SupportSQLiteQuery): Int {
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, query, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        // Only the first column is read, so the query must put the value the caller expects as its
        // first selected column.
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
    }
  }

  companion object {
    @JvmStatic
    fun getRequiredTypes(): List<Class<*>> {
      return emptyList()
    }
  }
}
