/*
 * Implements the ScannerDatabase Room database: it declares the layout of 21 tables, creates,
 * drops, empties and validates them, and hands out 21 DAO implementations. Room calls
 * createOpenHelper while initializing, and the RoomOpenHelper delegate built there decides on each
 * open whether to create tables on a fresh file, run migrations on an older one, or only check the
 * existing layout. The delegate also checks the identity hash and, in onOpen, sets up change
 * tracking. DAOs are constructed from this database on the first call to their getter and reused
 * after that. The same 21 table names appear in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, so adding or renaming a table means
 * changing every one of those lists together.
 */
package com.lornera.lib_database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import cloud.dao.CloudDetailDao
import com.lornera.lib_database.cloud.dao.CloudDetailDao_Impl
import cloud.dao.CloudDirDao
import com.lornera.lib_database.cloud.dao.CloudDirDao_Impl
import cloud.dao.CloudDocDao
import com.lornera.lib_database.cloud.dao.CloudDocDao_Impl
import cloud.dao.CloudPageDao
import com.lornera.lib_database.cloud.dao.CloudPageDao_Impl
import cloud.dao.CloudUploadResultDao
import com.lornera.lib_database.cloud.dao.CloudUploadResultDao_Impl
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.dao.SyncInfoDao_Impl
import doc.dao.OcrDeviceDao
import com.lornera.lib_database.doc.dao.OcrDeviceDao_Impl
import doc.dao.OcrDirectoryDao
import com.lornera.lib_database.doc.dao.OcrDirectoryDao_Impl
import doc.dao.OcrDocumentDao
import com.lornera.lib_database.doc.dao.OcrDocumentDao_Impl
import doc.dao.OcrPageDao
import com.lornera.lib_database.doc.dao.OcrPageDao_Impl
import doc.dao.OcrPageDetailDao
import com.lornera.lib_database.doc.dao.OcrPageDetailDao_Impl
import doc.dao.OcrPageDetailResponseDao
import com.lornera.lib_database.doc.dao.OcrPageDetailResponseDao_Impl
import doc.dao.SealDao
import com.lornera.lib_database.doc.dao.SealdbDao_Impl
import doc.dao.SearchHistoryDao
import com.lornera.lib_database.doc.dao.SearchHistoryDao_Impl
import doc.dao.TranslationResultDao
import com.lornera.lib_database.doc.dao.TranslationResultDao_Impl
import app.idphoto.dao.IdPhotoDetailDao
import com.lornera.lib_database.idPhoto.dao.IdPhotoDetailDao_Impl
import app.idphoto.dao.IdPhotoSizeDao
import com.lornera.lib_database.idPhoto.dao.IdPhotoSizeDao_Impl
import app.idphoto.dao.LatelyIdPhotoSizeDao
import com.lornera.lib_database.idPhoto.dao.LatelyIdPhotoSizeDao_Impl
import dao.RedDotDao
import com.lornera.lib_database.red.dao.RedDotDao_Impl
import dao.VipFunctionInfoDao
import com.lornera.lib_database.vip.dao.VipFunctionInfoDao_Impl
import audio.dao.AudioInfoDao
import com.lornera.lib_database.voice.dao.AudioInfoDao_Impl

/**
 * Concrete ScannerDatabase that Room builds by looking for the database class name with an _Impl
 * suffix, so the class name cannot change independently of ScannerDatabase. Beyond the lazy DAO
 * holders it keeps no state of its own; the open helper, callback list, open handle and
 * invalidation tracker live in RoomDatabase and are configured through the overrides below.
 */
@Suppress("UNCHECKED_CAST")
class ScannerDatabase_Impl : ScannerDatabase() {
  /**
   * Every holder below uses Kotlin's default lazy, which is synchronized, so two threads racing on
   * the first call still get one shared instance. The DAO is constructed with this database and is
   * returned by the matching getter; this one backs getSyncInfoDao().
   */
  private val _syncInfoDao: Lazy<SyncInfoDao> = lazy {
    SyncInfoDao_Impl(this)
  }

  /**
   * Backs getCloudDetailDao(); once built it is never replaced for the life of this database
   * object.
   */
  private val _cloudDetailDao: Lazy<CloudDetailDao> = lazy {
    CloudDetailDao_Impl(this)
  }

  /**
   * Backs getCloudDirDao(). Construction waits for the first getter call, so opening the database
   * does no work for DAOs nobody asks for.
   */
  private val _cloudDirDao: Lazy<CloudDirDao> = lazy {
    CloudDirDao_Impl(this)
  }

  /**
   * Backs getCloudDocDao(); every caller of that getter receives the same instance.
   */
  private val _cloudDocDao: Lazy<CloudDocDao> = lazy {
    CloudDocDao_Impl(this)
  }

  /**
   * Backs getCloudPageDao(), constructed from this database on first access.
   */
  private val _cloudPageDao: Lazy<CloudPageDao> = lazy {
    CloudPageDao_Impl(this)
  }

  /**
   * Backs getCloudUploadResultDao(); the declared type is the interface, so callers never depend
   * on the _Impl class.
   */
  private val cloudUploadResultDao: Lazy<CloudUploadResultDao> = lazy {
    CloudUploadResultDao_Impl(this)
  }

  /**
   * Backs getAudioInfoDao(); built on the first getter call and shared afterwards.
   */
  private val audioInfoDao: Lazy<AudioInfoDao> = lazy {
    AudioInfoDao_Impl(this)
  }

  /**
   * Backs getVipFunctionInfoDao(); same lazy, single-instance rule as the other holders.
   */
  private val vipFunctionInfoDao: Lazy<VipFunctionInfoDao> = lazy {
    VipFunctionInfoDao_Impl(this)
  }

  /**
   * Backs getIdPhotoSizeDao(), created from this database on first use.
   */
  private val idPhotoSizeDao: Lazy<IdPhotoSizeDao> = lazy {
    IdPhotoSizeDao_Impl(this)
  }

  /**
   * Backs getIdPhotoDetailDao(); the first call pays for construction, later calls read the cached
   * value.
   */
  private val idPhotoDetailDao: Lazy<IdPhotoDetailDao> = lazy {
    IdPhotoDetailDao_Impl(this)
  }

  /**
   * Backs getLatelyIdPhotoSizeDao(); shared by all callers once created.
   */
  private val latelyIdPhotoSizeDao: Lazy<LatelyIdPhotoSizeDao> = lazy {
    LatelyIdPhotoSizeDao_Impl(this)
  }

  /**
   * Backs getTranslationResultDao(), constructed on first access.
   */
  private val translationResultDao: Lazy<TranslationResultDao> = lazy {
    TranslationResultDao_Impl(this)
  }

  /**
   * Backs getOcrDeviceDao(); one instance per database object.
   */
  private val ocrDeviceDao: Lazy<OcrDeviceDao> = lazy {
    OcrDeviceDao_Impl(this)
  }

  /**
   * Backs getSearchHistoryDao(); built lazily like the rest.
   */
  private val searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  /**
   * Backs getOcrDocumentDao(); constructed from this database the first time it is requested.
   */
  private val _ocrDocumentDao: Lazy<OcrDocumentDao> = lazy {
    OcrDocumentDao_Impl(this)
  }

  /**
   * Backs getOcrDirectoryDao(); the cached instance is returned on every later call.
   */
  private val _ocrDirectoryDao: Lazy<OcrDirectoryDao> = lazy {
    OcrDirectoryDao_Impl(this)
  }

  /**
   * Backs getSealDao(); the interface is SealDao while the implementation is SealdbDao_Impl, in
   * line with the Sealdb table name, so search for both names when tracing seal storage.
   */
  private val sealdbDao: Lazy<SealDao> = lazy {
    SealdbDao_Impl(this)
  }

  /**
   * Backs getOcrPageDetailResponseDao(), created on first use.
   */
  private val ocrPageDetailResponseDao: Lazy<OcrPageDetailResponseDao> = lazy {
    OcrPageDetailResponseDao_Impl(this)
  }

  /**
   * Backs getOcrPageDetailDao(); shared after the first call.
   */
  private val ocrPageDetailDao: Lazy<OcrPageDetailDao> = lazy {
    OcrPageDetailDao_Impl(this)
  }

  /**
   * Backs getOcrPageDao(); one lazily built instance.
   */
  private val ocrPageDao: Lazy<OcrPageDao> = lazy {
    OcrPageDao_Impl(this)
  }

  /**
   * Backs getRedDotDao(); constructed on first access and reused.
   */
  private val redDotDao: Lazy<RedDotDao> = lazy {
    RedDotDao_Impl(this)
  }

  /**
   * Empties every entity table in one transaction, then checkpoints the WAL and compacts the file.
   * The tables themselves stay, and so does room_master_table, so the schema and its identity hash
   * are unchanged and the next open needs no create or migration. The caller's thread blocks until
   * the VACUUM has rebuilt the file, which grows with the file's size.
   */
  override fun clearAllTables() {
    // RoomDatabase throws here on the main thread unless the builder allowed main-thread queries;
    // checking before anything else means no transaction is ever opened on the wrong thread.
    super.assertNotMainThread()
    // The handle is taken straight from the open helper because the checkpoint query and the
    // VACUUM in the finally block still need it after the transaction has ended.
    val _db = super.openHelper.writableDatabase
    try {
      // Going through RoomDatabase's beginTransaction rather than the raw handle keeps Room's
      // invalidation tracking aware of the transaction, so observers of these tables are refreshed
      // once it ends.
      super.beginTransaction()
      // DELETE without WHERE removes every row. No table declares foreign keys, so the order of
      // these statements carries no constraint. For the AUTOINCREMENT tables (SyncInfo,
      // CloudUploadResult, IdPhotoSize, IdPhotoDetail, LatelyIdPhotoSize, TranslationResult)
      // SQLite keeps the last id in sqlite_sequence, which DELETE does not reset, so new rows
      // continue numbering after the old highest id instead of starting again at 1.
      _db.execSQL("DELETE FROM `SyncInfo`")
      _db.execSQL("DELETE FROM `CloudDetail`")
      _db.execSQL("DELETE FROM `CloudDir`")
      _db.execSQL("DELETE FROM `CloudDoc`")
      _db.execSQL("DELETE FROM `CloudPage`")
      _db.execSQL("DELETE FROM `CloudUploadResult`")
      _db.execSQL("DELETE FROM `VipFunctionInfo`")
      _db.execSQL("DELETE FROM `AudioInfo`")
      _db.execSQL("DELETE FROM `IdPhotoSize`")
      _db.execSQL("DELETE FROM `IdPhotoDetail`")
      _db.execSQL("DELETE FROM `LatelyIdPhotoSize`")
      _db.execSQL("DELETE FROM `TranslationResult`")
      _db.execSQL("DELETE FROM `OcrDevice`")
      _db.execSQL("DELETE FROM `SearchHistory`")
      _db.execSQL("DELETE FROM `OcrDocument`")
      _db.execSQL("DELETE FROM `OcrDirectory`")
      _db.execSQL("DELETE FROM `Sealdb`")
      _db.execSQL("DELETE FROM `OcrPageDetailResponse`")
      _db.execSQL("DELETE FROM `OcrPageDetail`")
      _db.execSQL("DELETE FROM `OcrPage`")
      _db.execSQL("DELETE FROM `RedDot`")
      // Reached only when all 21 deletes succeeded; if any of them throws, the transaction is
      // never marked successful and every table keeps its rows.
      super.setTransactionSuccessful()
    } finally {
      // Runs on success and failure alike; without the success mark it rolls back, and when the
      // caller already had a transaction open this only closes the nested level, leaving the outer
      // one in place.
      super.endTransaction()
      // Flush the WAL and reclaim space once no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open; in that case the rows are gone but the file keeps its size. These steps also
      // run after a failed delete, before the exception reaches the caller.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Returns the automatic migrations Room may apply to bring an older file forward; each object
   * covers one version step, from 1→2 up to 7→8. The specs map is not read because these migration
   * classes take no spec argument, which agrees with the empty set from
   * getRequiredAutoMigrationSpecs.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Room chooses steps by their start and end versions, not by list position; a file at version
    // 3, for example, takes the 3→4 step first and then each later step in turn.
    _autoMigrations.add(ScannerDatabase_AutoMigration_1_2_Impl())
    _autoMigrations.add(ScannerDatabase_AutoMigration_2_3_Impl())
    _autoMigrations.add(ScannerDatabase_AutoMigration_3_4_Impl())
    _autoMigrations.add(ScannerDatabase_AutoMigration_4_5_Impl())
    _autoMigrations.add(ScannerDatabase_AutoMigration_5_6_Impl())
    _autoMigrations.add(ScannerDatabase_AutoMigration_6_7_Impl())
    _autoMigrations.add(ScannerDatabase_AutoMigration_7_8_Impl())
    return _autoMigrations
  }

  /**
   * No automatic migration here is built from a spec object, so Room asks the builder for none;
   * adding a spec-based migration would require listing its spec class in this set.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so Room can match
   * them against converter instances supplied to the builder. Keys are the interface classes
   * callers see, not the _Impl classes, and each of the 21 DAOs has an entry whatever list its
   * implementation returns.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val hashMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // The static method names differ between implementations (getDependencies,
    // getRequiredConverters, getTypeConverters, getRequiredTypes), so an entry for a new DAO has
    // to call whichever name its own _Impl class exposes.
    hashMap.put(SyncInfoDao::class.java, SyncInfoDao_Impl.getDependencies())
    hashMap.put(CloudDetailDao::class.java, CloudDetailDao_Impl.getRequiredConverters())
    hashMap.put(CloudDirDao::class.java, CloudDirDao_Impl.getRequiredConverters())
    hashMap.put(CloudDocDao::class.java, CloudDocDao_Impl.getRequiredConverters())
    hashMap.put(CloudPageDao::class.java, CloudPageDao_Impl.getRequiredConverters())
    hashMap.put(CloudUploadResultDao::class.java, CloudUploadResultDao_Impl.getDependencies())
    hashMap.put(AudioInfoDao::class.java, AudioInfoDao_Impl.getRequiredConverters())
    hashMap.put(VipFunctionInfoDao::class.java, VipFunctionInfoDao_Impl.getRequiredConverters())
    hashMap.put(IdPhotoSizeDao::class.java, IdPhotoSizeDao_Impl.getRequiredConverters())
    hashMap.put(IdPhotoDetailDao::class.java, IdPhotoDetailDao_Impl.getRequiredConverters())
    hashMap.put(LatelyIdPhotoSizeDao::class.java, LatelyIdPhotoSizeDao_Impl.getRequiredConverters())
    hashMap.put(TranslationResultDao::class.java, TranslationResultDao_Impl.getRequiredConverters())
    hashMap.put(OcrDeviceDao::class.java, OcrDeviceDao_Impl.getRequiredConverters())
    hashMap.put(SearchHistoryDao::class.java, SearchHistoryDao_Impl.getRequiredConverters())
    hashMap.put(OcrDocumentDao::class.java, OcrDocumentDao_Impl.getRequiredConverters())
    hashMap.put(OcrDirectoryDao::class.java, OcrDirectoryDao_Impl.getRequiredConverters())
    // Key SealDao with the list from SealdbDao_Impl; the key must remain the interface type so a
    // lookup by DAO type finds it.
    hashMap.put(SealDao::class.java, SealdbDao_Impl.getTypeConverters())
    hashMap.put(OcrPageDetailResponseDao::class.java, OcrPageDetailResponseDao_Impl.getTypeConverters())
    hashMap.put(OcrPageDetailDao::class.java, OcrPageDetailDao_Impl.getRequiredTypes())
    hashMap.put(OcrPageDao::class.java, OcrPageDao_Impl.getRequiredConverters())
    hashMap.put(RedDotDao::class.java, RedDotDao_Impl.getRequiredConverters())
    return hashMap
  }

  /**
   * Creates the tracker that tells observers, such as LiveData, Flow and registered invalidation
   * callbacks, which tables changed after a write. Only tables passed by name here are watched, so
   * a table left out of this list would change without notifying anyone.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because no table is declared as a virtual FTS table whose writes would need mapping
    // from a shadow content table.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    // Empty because the schema declares no views; a view would map here to the tables it reads, so
    // that writes to those tables invalidate the view's observers.
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // These 21 names must match the names in createAllTables; observers registered for a name
    // missing from this list cannot be served.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "SyncInfo", "CloudDetail",
        "CloudDir", "CloudDoc", "CloudPage", "CloudUploadResult", "VipFunctionInfo", "AudioInfo",
        "IdPhotoSize", "IdPhotoDetail", "LatelyIdPhotoSize", "TranslationResult", "OcrDevice",
        "SearchHistory", "OcrDocument", "OcrDirectory", "Sealdb", "OcrPageDetailResponse",
        "OcrPageDetail", "OcrPage", "RedDot")
  }

  /**
   * Builds the SupportSQLiteOpenHelper through which every read and write reaches SQLite. The
   * RoomOpenHelper callback built here compares the version and identity hash stored in the file
   * with the values passed in, then creates, migrates or just validates before handing the
   * database to callers.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 10 given to the delegate is the schema version this code expects: a fresh file is
    // created at it, and a file reporting a lower version goes through the migration path before
    // it can be used.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(10) {
      // Runs for a brand-new file and again right after dropAllTables in a destructive migration;
      // IF NOT EXISTS keeps a rerun from failing on tables that are already present.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Every DEFAULT clause here must stay in step with the default string given to the
        // matching column in onValidateSchema, for example DEFAULT 0 on updateTime here and "0"
        // there. Column order does not matter to validation because columns are compared by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SyncInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `serverId` TEXT NOT NULL, `isSynchronized` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)")
        // Text primary key supplied by the caller: inserting a second row with the same id is
        // rejected by the PRIMARY KEY unless the insert names a conflict rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CloudDetail` (`id` TEXT NOT NULL, `pageId` TEXT NOT NULL, `detailIndex` INTEGER NOT NULL, `originImage` TEXT NOT NULL, `finalImage` TEXT NOT NULL, `cropState` TEXT NOT NULL, `cropAdjustWay` TEXT NOT NULL, `cropPerspectiveWay` TEXT NOT NULL, `rotateFlag` INTEGER NOT NULL, `effectList` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Same key scheme as CloudDetail; parentDirId is plain TEXT with no foreign key, so the
        // schema itself does not stop a row naming a parent that does not exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CloudDir` (`id` TEXT NOT NULL, `parentDirId` TEXT NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // processType carries DEFAULT 0, and thumbnailUrl and pageCount are the only nullable
        // columns; both facts are repeated in the CloudDoc validation entries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CloudDoc` (`id` TEXT NOT NULL, `parentDirId` TEXT NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `docType` TEXT NOT NULL, `subType` TEXT NOT NULL, `processType` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL, `thumbnailUrl` TEXT, `pageCount` INTEGER, PRIMARY KEY(`id`))")
        // `index` is back-quoted because INDEX is an SQL keyword, and the statement would not
        // parse without the quotes. size defaults to 0 and globalId may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CloudPage` (`id` TEXT NOT NULL, `docId` TEXT NOT NULL, `index` INTEGER NOT NULL, `pageType` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `originImage` TEXT NOT NULL, `finalImage` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `size` INTEGER NOT NULL DEFAULT 0, `globalId` TEXT, PRIMARY KEY(`id`))")
        // AUTOINCREMENT makes SQLite assign id on insert when none is given and never hand out a
        // value that was used before, even after the rows holding it are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CloudUploadResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localId` TEXT NOT NULL, `serverId` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `tableName` TEXT NOT NULL)")
        // The key is the pair (userId, funcCode), so one userId can hold many rows but only one
        // per funcCode; `limit` is quoted because LIMIT is an SQL keyword. boughtLimit and isShare
        // default to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VipFunctionInfo` (`userId` INTEGER NOT NULL, `funcCode` TEXT NOT NULL, `funcGroupId` INTEGER NOT NULL, `limitType` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `subscript` INTEGER NOT NULL, `boughtLimit` INTEGER NOT NULL DEFAULT 0, `isShare` INTEGER NOT NULL DEFAULT 0, `colorStart` TEXT, `colorEnd` TEXT, PRIMARY KEY(`userId`, `funcCode`))")
        // All 21 columns are NOT NULL and none has a DEFAULT, so an insert has to supply a value
        // for every one of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioInfo` (`id` INTEGER NOT NULL, `parentDirId` INTEGER NOT NULL, `name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `lastCheckTime` INTEGER NOT NULL, `meetingType` TEXT NOT NULL, `subType` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `audioTime` INTEGER NOT NULL, `fileId` TEXT NOT NULL, `audioOssPath` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `shareId` TEXT NOT NULL, `isTemp` INTEGER NOT NULL, `meetingRecord` TEXT NOT NULL, `isAnalyse` INTEGER NOT NULL, `isConclusion` INTEGER NOT NULL, `isEmpty` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Unlike IdPhotoDetail and LatelyIdPhotoSize, every size column here (width, height,
        // units, dpi, maxSize) is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IdPhotoSize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `units` TEXT NOT NULL, `dpi` INTEGER NOT NULL, `maxSize` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)")
        // sizeSubType, sizeW, sizeH and sizeUnits may be null while sizeType may not; the
        // validation entries repeat this split with notNull false for exactly those four.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IdPhotoDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `sizeType` TEXT NOT NULL, `sizeSubType` TEXT, `sizeW` INTEGER, `sizeH` INTEGER, `sizeUnits` TEXT, `dpi` INTEGER NOT NULL, `maxSize` INTEGER NOT NULL, `bgColor` TEXT NOT NULL, `beautyType` TEXT NOT NULL, `clothesType` TEXT NOT NULL, `sdPhoto` TEXT NOT NULL, `hdPhoto` TEXT NOT NULL, `typesetPhoto` TEXT NOT NULL)")
        // Same nullable split as IdPhotoDetail for sizeSubType, width, height and units; rows are
        // keyed by an AUTOINCREMENT id rather than by userId, so one userId can have any number of
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LatelyIdPhotoSize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `sizeType` TEXT NOT NULL, `sizeSubType` TEXT, `width` INTEGER, `height` INTEGER, `units` TEXT, `dpi` INTEGER NOT NULL, `maxSize` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)")
        // Four NOT NULL columns; responseId has no index, so a lookup by it scans the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TranslationResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `responseId` INTEGER NOT NULL, `originalTranslation` TEXT NOT NULL, `changeTranslation` TEXT NOT NULL)")
        // Keyed by the text bindId; createTime, lastModifiedTime and userId are its nullable
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OcrDevice` (`bindId` TEXT NOT NULL, `bindName` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `encryptedDeviceId` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `createTime` INTEGER, `isLast` INTEGER NOT NULL, `lastModifiedTime` INTEGER, `userId` INTEGER, `exportNum` INTEGER NOT NULL, `isSynchronization` INTEGER NOT NULL, PRIMARY KEY(`bindId`))")
        // Only id is NOT NULL; userId, label and both time columns accept null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER NOT NULL, `userId` INTEGER, `label` TEXT, `createTime` INTEGER, `lastModifiedTime` INTEGER, PRIMARY KEY(`id`))")
        // Twenty-nine columns; size, firstPageThumbPath, thumbNetImage, pdfWaterMark, pdfThinning,
        // pdfCrossPageSeal, crossPageSealPack, cardInfo and secondFunction are nullable, and
        // processType has no DEFAULT here, unlike the column of the same name in CloudDoc.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OcrDocument` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `lastCheckTime` INTEGER NOT NULL, `size` INTEGER, `userId` INTEGER NOT NULL, `docType` TEXT NOT NULL, `subType` TEXT NOT NULL, `processType` INTEGER NOT NULL, `firstPageThumbPath` TEXT, `thumbNetImage` TEXT, `pageCount` INTEGER NOT NULL, `isSynchronization` INTEGER NOT NULL, `pdfPassword` TEXT NOT NULL, `pdfPageSizeType` TEXT NOT NULL, `pdfDirectionType` TEXT NOT NULL, `pdfWaterMark` TEXT, `pdfThinning` INTEGER, `pdfCrossPageSeal` TEXT, `crossPageSealPack` TEXT, `cardInfo` TEXT, `isTemp` INTEGER NOT NULL, `shotMode` INTEGER NOT NULL, `unTrace` INTEGER NOT NULL, `importMode` INTEGER NOT NULL, `secondFunction` TEXT, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Nine columns; userId is the only nullable one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OcrDirectory` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `userId` INTEGER, `isSynchronization` INTEGER NOT NULL, `state` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // rotate, sizeScale, percentX and percentY use REAL; the DEFAULT literals on the last
        // three must stay in step with the default strings given for them in onValidateSchema, for
        // example 1.0 here and "1.0" there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sealdb` (`sealId` TEXT NOT NULL, `path` TEXT NOT NULL, `userId` INTEGER, `subType` TEXT NOT NULL, `createTime` INTEGER, `rotate` REAL NOT NULL, `sizeScale` REAL NOT NULL DEFAULT 1.0, `percentX` REAL NOT NULL DEFAULT 3.4028235E38, `percentY` REAL NOT NULL DEFAULT 3.4028235E38, PRIMARY KEY(`sealId`))")
        // rawData and formatData may be null; isRequest and isEmpty may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OcrPageDetailResponse` (`id` INTEGER NOT NULL, `pageDetailId` INTEGER NOT NULL, `rawData` TEXT, `formatData` TEXT, `isRequest` INTEGER NOT NULL, `isEmpty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The widest table, with 62 columns. Only wordResponseId_2, wordRequest_2 and wordEmpty_2
        // carry DEFAULT clauses (-9999, -1 and -1). SQLite accepts ALTER TABLE ADD COLUMN for a
        // NOT NULL column only when it has a non-null default, so such clauses are what allow a
        // column like these to be added to a table that already holds rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OcrPageDetail` (`id` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `imagePath` TEXT, `oriThumbPath` TEXT, `thumbPath` TEXT, `cropState` TEXT, `cropButtonState` TEXT, `borderResult` TEXT, `rotateFlag` INTEGER NOT NULL, `qualityImgPath` TEXT, `textResponseId` INTEGER NOT NULL, `textRequest` INTEGER NOT NULL, `textEmpty` INTEGER NOT NULL, `fullText` TEXT, `fullTextLanguage` TEXT, `handWritingResponseId` INTEGER NOT NULL, `handWritingRequest` INTEGER NOT NULL, `handWritingEmpty` INTEGER NOT NULL, `handWritingText` TEXT, `handWritingTextLanguage` TEXT, `segmentTextResponseId` INTEGER NOT NULL, `segmentTextRequest` INTEGER NOT NULL, `segmentTextEmpty` INTEGER NOT NULL, `segmentText` TEXT, `segmentTextLanguage` TEXT, `compositionTextResponseId` INTEGER NOT NULL, `compositionTextRequest` INTEGER NOT NULL, `compositionTextEmpty` INTEGER NOT NULL, `compositionText` TEXT, `compositionTextLanguage` TEXT, `cardResponseId` INTEGER NOT NULL, `cardRequest` INTEGER NOT NULL, `cardEmpty` INTEGER NOT NULL, `cardText` TEXT, `cardTextLanguage` TEXT, `wordResponseId_2` INTEGER NOT NULL DEFAULT -9999, `wordRequest_2` INTEGER NOT NULL DEFAULT -1, `wordEmpty_2` INTEGER NOT NULL DEFAULT -1, `excelResponseId` INTEGER NOT NULL, `excelRequest` INTEGER NOT NULL, `excelEmpty` INTEGER NOT NULL, `excelNotDetected` INTEGER NOT NULL, `invoiceResponseId` INTEGER NOT NULL, `invoiceRequest` INTEGER NOT NULL, `invoiceEmpty` INTEGER NOT NULL, `filterState` TEXT, `repairState` TEXT, `oriThumbPaths` TEXT, `thumbPaths` TEXT, `imagePaths` TEXT, `cropStates` TEXT, `cropButtonStates` TEXT, `borderResults` TEXT, `rotateFlags` TEXT, `cardResult` TEXT, `cutState` TEXT NOT NULL, `recognitionState` INTEGER NOT NULL, `isSynchronization` INTEGER NOT NULL, `qualityImgPaths` TEXT, `originNetImage` TEXT, `finalNetImage` TEXT, PRIMARY KEY(`id`))")
        // Thirty-two columns with `index` quoted as in CloudPage; globalId is NOT NULL while
        // globalIds, ontologyId and most image and label columns are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OcrPage` (`id` INTEGER NOT NULL, `docId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `pageType` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `size` INTEGER, `imagePath` TEXT NOT NULL, `oriThumbPath` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, `ocrPath` TEXT, `waterMarkState` TEXT NOT NULL, `filterState` TEXT NOT NULL, `repairState` TEXT NOT NULL, `effectList` TEXT NOT NULL, `isSynchronization` INTEGER NOT NULL, `globalId` TEXT NOT NULL, `globalIds` TEXT, `state` INTEGER NOT NULL, `originNetImage` TEXT, `finalNetImage` TEXT, `finalPath` TEXT, `waterMark` TEXT, `seal` TEXT, `signature` TEXT, `brushLabelResult` TEXT, `textLabelResult` TEXT, `swipResult` TEXT, `ocrPageEventFix` TEXT, `finalImage` TEXT, `pageRotate` INTEGER NOT NULL, `ontologyId` INTEGER, PRIMARY KEY(`id`))")
        // Text key; all seven columns are NOT NULL, so an insert has to provide every value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RedDot` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentId` TEXT NOT NULL, `featureVersion` TEXT NOT NULL, `style` INTEGER NOT NULL, `isUsed` INTEGER NOT NULL, `unRead` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room's own bookkeeping table; neither dropAllTables nor clearAllTables touches it, so
        // the identity hash survives both.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row. The hash written here is
        // the same string passed as the first hash to RoomOpenHelper below, and RoomOpenHelper
        // compares the stored value with that argument on open, so the two must always change
        // together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2bc0ff76ac3de58d182e5d4466564c0')")
      }

      // Used for a destructive migration: removes every entity table, leaving room_master_table,
      // then notifies each registered callback. RoomOpenHelper follows this with createAllTables,
      // which rebuilds the tables empty and rewrites the hash row, so every stored row is lost.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        // IF EXISTS keeps the drop from failing on a file where some table was never created.
        db.execSQL("DROP TABLE IF EXISTS `SyncInfo`")
        db.execSQL("DROP TABLE IF EXISTS `CloudDetail`")
        db.execSQL("DROP TABLE IF EXISTS `CloudDir`")
        db.execSQL("DROP TABLE IF EXISTS `CloudDoc`")
        db.execSQL("DROP TABLE IF EXISTS `CloudPage`")
        db.execSQL("DROP TABLE IF EXISTS `CloudUploadResult`")
        db.execSQL("DROP TABLE IF EXISTS `VipFunctionInfo`")
        db.execSQL("DROP TABLE IF EXISTS `AudioInfo`")
        db.execSQL("DROP TABLE IF EXISTS `IdPhotoSize`")
        db.execSQL("DROP TABLE IF EXISTS `IdPhotoDetail`")
        db.execSQL("DROP TABLE IF EXISTS `LatelyIdPhotoSize`")
        db.execSQL("DROP TABLE IF EXISTS `TranslationResult`")
        db.execSQL("DROP TABLE IF EXISTS `OcrDevice`")
        db.execSQL("DROP TABLE IF EXISTS `SearchHistory`")
        db.execSQL("DROP TABLE IF EXISTS `OcrDocument`")
        db.execSQL("DROP TABLE IF EXISTS `OcrDirectory`")
        db.execSQL("DROP TABLE IF EXISTS `Sealdb`")
        db.execSQL("DROP TABLE IF EXISTS `OcrPageDetailResponse`")
        db.execSQL("DROP TABLE IF EXISTS `OcrPageDetail`")
        db.execSQL("DROP TABLE IF EXISTS `OcrPage`")
        db.execSQL("DROP TABLE IF EXISTS `RedDot`")
        // mCallbacks holds the callbacks added through the builder and is null when none were
        // added; they run in registration order and each sees a schema with no entity tables.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Called after createAllTables has built a new file, so a callback can seed rows into the
      // finished tables; a file that already existed does not pass through here.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      // Runs every time the file is opened, after any create or migration has finished.
      override fun onOpen(db: SupportSQLiteDatabase) {
        // The open handle is stored in RoomDatabase first, so code reached from the tracker setup
        // or from the callbacks can already use it.
        mDatabase = db
        // Sets up change tracking on this connection; without it the tracker from
        // createInvalidationTracker would not learn of writes and observers would not be
        // refreshed.
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Drops any of Room's FTS sync triggers before migrations run, so migration SQL does not
      // fire them; this schema maps no FTS shadow tables in createInvalidationTracker.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Left empty: no FTS table exists whose triggers would need recreating after migration.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares each expected table layout with the one found on disk.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Every block below follows one pattern: build the expected columns, pair them with empty
        // foreign-key and index sets, read the real table and compare. The first table that
        // differs ends validation with a false result, so later tables are not checked until it is
        // corrected. The HashMap argument is only the initial capacity, sized to the column count.
        val _columnsSyncInfo: HashMap<String, TableInfo.Column> = HashMap(5)
        // Column arguments are name, declared type, notNull, primary-key position (0 for non-key
        // columns, 1 upward in key order) and default value; here id is key column 1 and NOT NULL,
        // matching `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsSyncInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncInfo.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncInfo.put("serverId", TableInfo.Column("serverId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSyncInfo.put("isSynchronized", TableInfo.Column("isSynchronized", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // The "0" default mirrors DEFAULT 0 in createAllTables; if the on-disk column ends up with
        // a different default, this table no longer matches.
        _columnsSyncInfo.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the table is expected to have no foreign keys and no indices; one
        // created on disk by a migration or by hand would make the comparison fail.
        val _foreignKeysSyncInfo: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSyncInfo: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSyncInfo: TableInfo = TableInfo("SyncInfo", _columnsSyncInfo, _foreignKeysSyncInfo,
            _indicesSyncInfo)
        // TableInfo.read queries SQLite's metadata for the named table; a table that does not
        // exist comes back without columns and so fails the comparison.
        val _existingSyncInfo: TableInfo = TableInfo.read(db, "SyncInfo")
        // The comparison covers the table name, the column maps keyed by name, foreign keys and
        // indices, so reordered columns on disk still pass while a changed type, nullability, key
        // position or a missing or extra column fails.
        if (!_infoSyncInfo.equals(_existingSyncInfo)) {
          // The message lists the table and entity class, then a line " Expected:" with the
          // expected TableInfo, then a line " Found:" with the TableInfo read from disk;
          // RoomOpenHelper turns a false result into an exception that stops the open.
          return RoomOpenHelper.ValidationResult(false, """
              |SyncInfo(com.lornera.lib_database.cloud.entity.SyncInfo).
              | Expected:
              |""".trimMargin() + _infoSyncInfo + """
              |
              | Found:
              |""".trimMargin() + _existingSyncInfo)
        }
        // Eleven columns, all NOT NULL, none with a default; the text id is key position 1.
        val _columnsCloudDetail: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsCloudDetail.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("pageId", TableInfo.Column("pageId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("detailIndex", TableInfo.Column("detailIndex", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("originImage", TableInfo.Column("originImage", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("finalImage", TableInfo.Column("finalImage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("cropState", TableInfo.Column("cropState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("cropAdjustWay", TableInfo.Column("cropAdjustWay", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("cropPerspectiveWay", TableInfo.Column("cropPerspectiveWay", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("rotateFlag", TableInfo.Column("rotateFlag", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("effectList", TableInfo.Column("effectList", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDetail.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCloudDetail: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCloudDetail: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCloudDetail: TableInfo = TableInfo("CloudDetail", _columnsCloudDetail,
            _foreignKeysCloudDetail, _indicesCloudDetail)
        val _existingCloudDetail: TableInfo = TableInfo.read(db, "CloudDetail")
        if (!_infoCloudDetail.equals(_existingCloudDetail)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CloudDetail(com.lornera.lib_database.cloud.entity.CloudDetail).
              | Expected:
              |""".trimMargin() + _infoCloudDetail + """
              |
              | Found:
              |""".trimMargin() + _existingCloudDetail)
        }
        // Six columns, all NOT NULL, with the text id as the only key column.
        val _columnsCloudDir: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsCloudDir.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDir.put("parentDirId", TableInfo.Column("parentDirId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDir.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDir.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDir.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDir.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCloudDir: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCloudDir: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCloudDir: TableInfo = TableInfo("CloudDir", _columnsCloudDir, _foreignKeysCloudDir,
            _indicesCloudDir)
        val _existingCloudDir: TableInfo = TableInfo.read(db, "CloudDir")
        if (!_infoCloudDir.equals(_existingCloudDir)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CloudDir(com.lornera.lib_database.cloud.entity.CloudDir).
              | Expected:
              |""".trimMargin() + _infoCloudDir + """
              |
              | Found:
              |""".trimMargin() + _existingCloudDir)
        }
        // Eleven columns; processType carries the "0" default, and thumbnailUrl and pageCount pass
        // notNull false.
        val _columnsCloudDoc: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsCloudDoc.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("parentDirId", TableInfo.Column("parentDirId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("docType", TableInfo.Column("docType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("subType", TableInfo.Column("subType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("processType", TableInfo.Column("processType", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudDoc.put("pageCount", TableInfo.Column("pageCount", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCloudDoc: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCloudDoc: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCloudDoc: TableInfo = TableInfo("CloudDoc", _columnsCloudDoc, _foreignKeysCloudDoc,
            _indicesCloudDoc)
        val _existingCloudDoc: TableInfo = TableInfo.read(db, "CloudDoc")
        if (!_infoCloudDoc.equals(_existingCloudDoc)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CloudDoc(com.lornera.lib_database.cloud.entity.CloudDoc).
              | Expected:
              |""".trimMargin() + _infoCloudDoc + """
              |
              | Found:
              |""".trimMargin() + _existingCloudDoc)
        }
        // size has the "0" default and globalId is the single nullable column; `index` is
        // registered under its plain name, without the quotes used in the CREATE statement.
        val _columnsCloudPage: HashMap<String, TableInfo.Column> = HashMap(11)
        _columnsCloudPage.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("docId", TableInfo.Column("docId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("index", TableInfo.Column("index", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("pageType", TableInfo.Column("pageType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("originImage", TableInfo.Column("originImage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("finalImage", TableInfo.Column("finalImage", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("size", TableInfo.Column("size", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudPage.put("globalId", TableInfo.Column("globalId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCloudPage: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCloudPage: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCloudPage: TableInfo = TableInfo("CloudPage", _columnsCloudPage,
            _foreignKeysCloudPage, _indicesCloudPage)
        val _existingCloudPage: TableInfo = TableInfo.read(db, "CloudPage")
        if (!_infoCloudPage.equals(_existingCloudPage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CloudPage(com.lornera.lib_database.cloud.entity.CloudPage).
              | Expected:
              |""".trimMargin() + _infoCloudPage + """
              |
              | Found:
              |""".trimMargin() + _existingCloudPage)
        }
        // Same key layout as SyncInfo: an INTEGER id at position 1, backed by AUTOINCREMENT on
        // disk.
        val _columnsCloudUploadResult: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsCloudUploadResult.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudUploadResult.put("localId", TableInfo.Column("localId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudUploadResult.put("serverId", TableInfo.Column("serverId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudUploadResult.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCloudUploadResult.put("tableName", TableInfo.Column("tableName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCloudUploadResult: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesCloudUploadResult: HashSet<TableInfo.Index> = HashSet(0)
        val _infoCloudUploadResult: TableInfo = TableInfo("CloudUploadResult",
            _columnsCloudUploadResult, _foreignKeysCloudUploadResult, _indicesCloudUploadResult)
        val _existingCloudUploadResult: TableInfo = TableInfo.read(db, "CloudUploadResult")
        if (!_infoCloudUploadResult.equals(_existingCloudUploadResult)) {
          return RoomOpenHelper.ValidationResult(false, """
              |CloudUploadResult(com.lornera.lib_database.cloud.entity.CloudUploadResult).
              | Expected:
              |""".trimMargin() + _infoCloudUploadResult + """
              |
              | Found:
              |""".trimMargin() + _existingCloudUploadResult)
        }
        val _columnsVipFunctionInfo: HashMap<String, TableInfo.Column> = HashMap(10)
        // The composite key appears as position 1 for userId and position 2 for funcCode,
        // following the order in PRIMARY KEY(`userId`, `funcCode`); swapping the order in either
        // place fails validation.
        _columnsVipFunctionInfo.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("funcCode", TableInfo.Column("funcCode", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("funcGroupId", TableInfo.Column("funcGroupId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("limitType", TableInfo.Column("limitType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("limit", TableInfo.Column("limit", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("subscript", TableInfo.Column("subscript", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // boughtLimit and isShare carry the "0" defaults declared in createAllTables.
        _columnsVipFunctionInfo.put("boughtLimit", TableInfo.Column("boughtLimit", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("isShare", TableInfo.Column("isShare", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("colorStart", TableInfo.Column("colorStart", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVipFunctionInfo.put("colorEnd", TableInfo.Column("colorEnd", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVipFunctionInfo: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesVipFunctionInfo: HashSet<TableInfo.Index> = HashSet(0)
        val _infoVipFunctionInfo: TableInfo = TableInfo("VipFunctionInfo", _columnsVipFunctionInfo,
            _foreignKeysVipFunctionInfo, _indicesVipFunctionInfo)
        val _existingVipFunctionInfo: TableInfo = TableInfo.read(db, "VipFunctionInfo")
        if (!_infoVipFunctionInfo.equals(_existingVipFunctionInfo)) {
          return RoomOpenHelper.ValidationResult(false, """
              |VipFunctionInfo(com.lornera.lib_database.vip.entity.VipFunctionInfo).
              | Expected:
              |""".trimMargin() + _infoVipFunctionInfo + """
              |
              | Found:
              |""".trimMargin() + _existingVipFunctionInfo)
        }
        // Twenty-one entries, every one with notNull true, matching the all-NOT NULL CREATE
        // statement for AudioInfo.
        val _columnsAudioInfo: HashMap<String, TableInfo.Column> = HashMap(21)
        _columnsAudioInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("parentDirId", TableInfo.Column("parentDirId", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("lastCheckTime", TableInfo.Column("lastCheckTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("meetingType", TableInfo.Column("meetingType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("subType", TableInfo.Column("subType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("audioPath", TableInfo.Column("audioPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("audioTime", TableInfo.Column("audioTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("fileId", TableInfo.Column("fileId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("audioOssPath", TableInfo.Column("audioOssPath", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("shareUrl", TableInfo.Column("shareUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("shareId", TableInfo.Column("shareId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("isTemp", TableInfo.Column("isTemp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("meetingRecord", TableInfo.Column("meetingRecord", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("isAnalyse", TableInfo.Column("isAnalyse", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("isConclusion", TableInfo.Column("isConclusion", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("isEmpty", TableInfo.Column("isEmpty", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAudioInfo.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAudioInfo: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesAudioInfo: HashSet<TableInfo.Index> = HashSet(0)
        val _infoAudioInfo: TableInfo = TableInfo("AudioInfo", _columnsAudioInfo,
            _foreignKeysAudioInfo, _indicesAudioInfo)
        val _existingAudioInfo: TableInfo = TableInfo.read(db, "AudioInfo")
        if (!_infoAudioInfo.equals(_existingAudioInfo)) {
          return RoomOpenHelper.ValidationResult(false, """
              |AudioInfo(com.lornera.lib_database.voice.entity.AudioInfo).
              | Expected:
              |""".trimMargin() + _infoAudioInfo + """
              |
              | Found:
              |""".trimMargin() + _existingAudioInfo)
        }
        // Eight columns, all NOT NULL, with the INTEGER id as key.
        val _columnsIdPhotoSize: HashMap<String, TableInfo.Column> = HashMap(8)
        _columnsIdPhotoSize.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("width", TableInfo.Column("width", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("height", TableInfo.Column("height", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("units", TableInfo.Column("units", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("dpi", TableInfo.Column("dpi", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("maxSize", TableInfo.Column("maxSize", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoSize.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIdPhotoSize: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesIdPhotoSize: HashSet<TableInfo.Index> = HashSet(0)
        val _infoIdPhotoSize: TableInfo = TableInfo("IdPhotoSize", _columnsIdPhotoSize,
            _foreignKeysIdPhotoSize, _indicesIdPhotoSize)
        val _existingIdPhotoSize: TableInfo = TableInfo.read(db, "IdPhotoSize")
        if (!_infoIdPhotoSize.equals(_existingIdPhotoSize)) {
          return RoomOpenHelper.ValidationResult(false, """
              |IdPhotoSize(com.lornera.lib_database.idPhoto.entity.IdPhotoSize).
              | Expected:
              |""".trimMargin() + _infoIdPhotoSize + """
              |
              | Found:
              |""".trimMargin() + _existingIdPhotoSize)
        }
        // Fifteen columns; sizeSubType, sizeW, sizeH and sizeUnits pass notNull false, every other
        // column true.
        val _columnsIdPhotoDetail: HashMap<String, TableInfo.Column> = HashMap(15)
        _columnsIdPhotoDetail.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("pageId", TableInfo.Column("pageId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("sizeType", TableInfo.Column("sizeType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("sizeSubType", TableInfo.Column("sizeSubType", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("sizeW", TableInfo.Column("sizeW", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("sizeH", TableInfo.Column("sizeH", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("sizeUnits", TableInfo.Column("sizeUnits", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("dpi", TableInfo.Column("dpi", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("maxSize", TableInfo.Column("maxSize", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("bgColor", TableInfo.Column("bgColor", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("beautyType", TableInfo.Column("beautyType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("clothesType", TableInfo.Column("clothesType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("sdPhoto", TableInfo.Column("sdPhoto", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("hdPhoto", TableInfo.Column("hdPhoto", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsIdPhotoDetail.put("typesetPhoto", TableInfo.Column("typesetPhoto", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysIdPhotoDetail: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesIdPhotoDetail: HashSet<TableInfo.Index> = HashSet(0)
        val _infoIdPhotoDetail: TableInfo = TableInfo("IdPhotoDetail", _columnsIdPhotoDetail,
            _foreignKeysIdPhotoDetail, _indicesIdPhotoDetail)
        val _existingIdPhotoDetail: TableInfo = TableInfo.read(db, "IdPhotoDetail")
        if (!_infoIdPhotoDetail.equals(_existingIdPhotoDetail)) {
          return RoomOpenHelper.ValidationResult(false, """
              |IdPhotoDetail(com.lornera.lib_database.idPhoto.entity.IdPhotoDetail).
              | Expected:
              |""".trimMargin() + _infoIdPhotoDetail + """
              |
              | Found:
              |""".trimMargin() + _existingIdPhotoDetail)
        }
        // Ten columns with the same four nullable size fields as IdPhotoDetail, named width,
        // height and units here.
        val _columnsLatelyIdPhotoSize: HashMap<String, TableInfo.Column> = HashMap(10)
        _columnsLatelyIdPhotoSize.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("sizeType", TableInfo.Column("sizeType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("sizeSubType", TableInfo.Column("sizeSubType", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("width", TableInfo.Column("width", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("height", TableInfo.Column("height", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("units", TableInfo.Column("units", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("dpi", TableInfo.Column("dpi", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("maxSize", TableInfo.Column("maxSize", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLatelyIdPhotoSize.put("createTime", TableInfo.Column("createTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLatelyIdPhotoSize: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesLatelyIdPhotoSize: HashSet<TableInfo.Index> = HashSet(0)
        val _infoLatelyIdPhotoSize: TableInfo = TableInfo("LatelyIdPhotoSize",
            _columnsLatelyIdPhotoSize, _foreignKeysLatelyIdPhotoSize, _indicesLatelyIdPhotoSize)
        val _existingLatelyIdPhotoSize: TableInfo = TableInfo.read(db, "LatelyIdPhotoSize")
        if (!_infoLatelyIdPhotoSize.equals(_existingLatelyIdPhotoSize)) {
          return RoomOpenHelper.ValidationResult(false, """
              |LatelyIdPhotoSize(com.lornera.lib_database.idPhoto.entity.LatelyIdPhotoSize).
              | Expected:
              |""".trimMargin() + _infoLatelyIdPhotoSize + """
              |
              | Found:
              |""".trimMargin() + _existingLatelyIdPhotoSize)
        }
        // Four columns, all NOT NULL, keyed by the INTEGER id.
        val _columnsTranslationResult: HashMap<String, TableInfo.Column> = HashMap(4)
        _columnsTranslationResult.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTranslationResult.put("responseId", TableInfo.Column("responseId", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTranslationResult.put("originalTranslation",
            TableInfo.Column("originalTranslation", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTranslationResult.put("changeTranslation", TableInfo.Column("changeTranslation",
            "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTranslationResult: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesTranslationResult: HashSet<TableInfo.Index> = HashSet(0)
        val _infoTranslationResult: TableInfo = TableInfo("TranslationResult",
            _columnsTranslationResult, _foreignKeysTranslationResult, _indicesTranslationResult)
        val _existingTranslationResult: TableInfo = TableInfo.read(db, "TranslationResult")
        if (!_infoTranslationResult.equals(_existingTranslationResult)) {
          return RoomOpenHelper.ValidationResult(false, """
              |TranslationResult(com.lornera.lib_database.doc.entity.TranslationResult).
              | Expected:
              |""".trimMargin() + _infoTranslationResult + """
              |
              | Found:
              |""".trimMargin() + _existingTranslationResult)
        }
        // The text bindId is key position 1; createTime, lastModifiedTime and userId pass notNull
        // false.
        val _columnsOcrDevice: HashMap<String, TableInfo.Column> = HashMap(12)
        _columnsOcrDevice.put("bindId", TableInfo.Column("bindId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("bindName", TableInfo.Column("bindName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("encryptedDeviceId", TableInfo.Column("encryptedDeviceId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("deviceType", TableInfo.Column("deviceType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("deviceModel", TableInfo.Column("deviceModel", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("isLast", TableInfo.Column("isLast", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("exportNum", TableInfo.Column("exportNum", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDevice.put("isSynchronization", TableInfo.Column("isSynchronization", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOcrDevice: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOcrDevice: HashSet<TableInfo.Index> = HashSet(0)
        val _infoOcrDevice: TableInfo = TableInfo("OcrDevice", _columnsOcrDevice,
            _foreignKeysOcrDevice, _indicesOcrDevice)
        val _existingOcrDevice: TableInfo = TableInfo.read(db, "OcrDevice")
        if (!_infoOcrDevice.equals(_existingOcrDevice)) {
          return RoomOpenHelper.ValidationResult(false, """
              |OcrDevice(com.lornera.lib_database.doc.entity.OcrDevice).
              | Expected:
              |""".trimMargin() + _infoOcrDevice + """
              |
              | Found:
              |""".trimMargin() + _existingOcrDevice)
        }
        // Five columns; only the id entry has notNull true.
        val _columnsSearchHistory: HashMap<String, TableInfo.Column> = HashMap(5)
        _columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("label", TableInfo.Column("label", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistory.put("lastModifiedTime", TableInfo.Column("lastModifiedTime",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSearchHistory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSearchHistory: TableInfo = TableInfo("SearchHistory", _columnsSearchHistory,
            _foreignKeysSearchHistory, _indicesSearchHistory)
        val _existingSearchHistory: TableInfo = TableInfo.read(db, "SearchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |SearchHistory(com.lornera.lib_database.doc.entity.SearchHistory).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        // Twenty-nine columns; the nine nullable ones listed in createAllTables pass notNull
        // false, and processType has no default string.
        val _columnsOcrDocument: HashMap<String, TableInfo.Column> = HashMap(29)
        _columnsOcrDocument.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("lastCheckTime", TableInfo.Column("lastCheckTime", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("size", TableInfo.Column("size", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("docType", TableInfo.Column("docType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("subType", TableInfo.Column("subType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("processType", TableInfo.Column("processType", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("firstPageThumbPath", TableInfo.Column("firstPageThumbPath", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("thumbNetImage", TableInfo.Column("thumbNetImage", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pageCount", TableInfo.Column("pageCount", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("isSynchronization", TableInfo.Column("isSynchronization", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pdfPassword", TableInfo.Column("pdfPassword", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pdfPageSizeType", TableInfo.Column("pdfPageSizeType", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pdfDirectionType", TableInfo.Column("pdfDirectionType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pdfWaterMark", TableInfo.Column("pdfWaterMark", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pdfThinning", TableInfo.Column("pdfThinning", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("pdfCrossPageSeal", TableInfo.Column("pdfCrossPageSeal", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("crossPageSealPack", TableInfo.Column("crossPageSealPack", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("cardInfo", TableInfo.Column("cardInfo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("isTemp", TableInfo.Column("isTemp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("shotMode", TableInfo.Column("shotMode", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("unTrace", TableInfo.Column("unTrace", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("importMode", TableInfo.Column("importMode", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("secondFunction", TableInfo.Column("secondFunction", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDocument.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOcrDocument: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOcrDocument: HashSet<TableInfo.Index> = HashSet(0)
        val _infoOcrDocument: TableInfo = TableInfo("OcrDocument", _columnsOcrDocument,
            _foreignKeysOcrDocument, _indicesOcrDocument)
        val _existingOcrDocument: TableInfo = TableInfo.read(db, "OcrDocument")
        if (!_infoOcrDocument.equals(_existingOcrDocument)) {
          return RoomOpenHelper.ValidationResult(false, """
              |OcrDocument(com.lornera.lib_database.doc.entity.OcrDocument).
              | Expected:
              |""".trimMargin() + _infoOcrDocument + """
              |
              | Found:
              |""".trimMargin() + _existingOcrDocument)
        }
        // Nine columns; userId is the only entry with notNull false.
        val _columnsOcrDirectory: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsOcrDirectory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("isSynchronization", TableInfo.Column("isSynchronization",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrDirectory.put("viewType", TableInfo.Column("viewType", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOcrDirectory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOcrDirectory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoOcrDirectory: TableInfo = TableInfo("OcrDirectory", _columnsOcrDirectory,
            _foreignKeysOcrDirectory, _indicesOcrDirectory)
        val _existingOcrDirectory: TableInfo = TableInfo.read(db, "OcrDirectory")
        if (!_infoOcrDirectory.equals(_existingOcrDirectory)) {
          return RoomOpenHelper.ValidationResult(false, """
              |OcrDirectory(com.lornera.lib_database.doc.entity.OcrDirectory).
              | Expected:
              |""".trimMargin() + _infoOcrDirectory + """
              |
              | Found:
              |""".trimMargin() + _existingOcrDirectory)
        }
        // Nine columns; the key is the text sealId, and the REAL columns carry defaults that must
        // stay in step with createAllTables.
        val _columnsSealdb: HashMap<String, TableInfo.Column> = HashMap(9)
        _columnsSealdb.put("sealId", TableInfo.Column("sealId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("path", TableInfo.Column("path", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("userId", TableInfo.Column("userId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("subType", TableInfo.Column("subType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("createTime", TableInfo.Column("createTime", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("rotate", TableInfo.Column("rotate", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // "1.0" and the two percent default strings below have to be the same values as the
        // DEFAULT literals in the Sealdb CREATE statement.
        _columnsSealdb.put("sizeScale", TableInfo.Column("sizeScale", "REAL", true, 0, "1.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("percentX", TableInfo.Column("percentX", "REAL", true, 0, "3.4028235E38",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSealdb.put("percentY", TableInfo.Column("percentY", "REAL", true, 0, "3.4028235E38",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSealdb: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSealdb: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSealdb: TableInfo = TableInfo("Sealdb", _columnsSealdb, _foreignKeysSealdb,
            _indicesSealdb)
        val _existingSealdb: TableInfo = TableInfo.read(db, "Sealdb")
        if (!_infoSealdb.equals(_existingSealdb)) {
          return RoomOpenHelper.ValidationResult(false, """
              |Sealdb(com.lornera.lib_database.doc.entity.Sealdb).
              | Expected:
              |""".trimMargin() + _infoSealdb + """
              |
              | Found:
              |""".trimMargin() + _existingSealdb)
        }
        // Six columns; rawData and formatData pass notNull false.
        val _columnsOcrPageDetailResponse: HashMap<String, TableInfo.Column> = HashMap(6)
        _columnsOcrPageDetailResponse.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetailResponse.put("pageDetailId", TableInfo.Column("pageDetailId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetailResponse.put("rawData", TableInfo.Column("rawData", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetailResponse.put("formatData", TableInfo.Column("formatData", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetailResponse.put("isRequest", TableInfo.Column("isRequest", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetailResponse.put("isEmpty", TableInfo.Column("isEmpty", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOcrPageDetailResponse: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOcrPageDetailResponse: HashSet<TableInfo.Index> = HashSet(0)
        val _infoOcrPageDetailResponse: TableInfo = TableInfo("OcrPageDetailResponse",
            _columnsOcrPageDetailResponse, _foreignKeysOcrPageDetailResponse,
            _indicesOcrPageDetailResponse)
        val _existingOcrPageDetailResponse: TableInfo = TableInfo.read(db, "OcrPageDetailResponse")
        if (!_infoOcrPageDetailResponse.equals(_existingOcrPageDetailResponse)) {
          return RoomOpenHelper.ValidationResult(false, """
              |OcrPageDetailResponse(com.lornera.lib_database.doc.entity.OcrPageDetailResponse).
              | Expected:
              |""".trimMargin() + _infoOcrPageDetailResponse + """
              |
              | Found:
              |""".trimMargin() + _existingOcrPageDetailResponse)
        }
        // Sixty-two columns, matching the OcrPageDetail CREATE statement one by one; most text
        // columns are nullable while the response-id, request and empty flags are all NOT NULL.
        val _columnsOcrPageDetail: HashMap<String, TableInfo.Column> = HashMap(62)
        _columnsOcrPageDetail.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("pageId", TableInfo.Column("pageId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("index", TableInfo.Column("index", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("imagePath", TableInfo.Column("imagePath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("oriThumbPath", TableInfo.Column("oriThumbPath", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("thumbPath", TableInfo.Column("thumbPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cropState", TableInfo.Column("cropState", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cropButtonState", TableInfo.Column("cropButtonState", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("borderResult", TableInfo.Column("borderResult", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("rotateFlag", TableInfo.Column("rotateFlag", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("qualityImgPath", TableInfo.Column("qualityImgPath", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("textResponseId", TableInfo.Column("textResponseId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("textRequest", TableInfo.Column("textRequest", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("textEmpty", TableInfo.Column("textEmpty", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("fullText", TableInfo.Column("fullText", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("fullTextLanguage", TableInfo.Column("fullTextLanguage", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("handWritingResponseId", TableInfo.Column("handWritingResponseId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("handWritingRequest", TableInfo.Column("handWritingRequest",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("handWritingEmpty", TableInfo.Column("handWritingEmpty", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("handWritingText", TableInfo.Column("handWritingText", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("handWritingTextLanguage",
            TableInfo.Column("handWritingTextLanguage", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("segmentTextResponseId", TableInfo.Column("segmentTextResponseId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("segmentTextRequest", TableInfo.Column("segmentTextRequest",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("segmentTextEmpty", TableInfo.Column("segmentTextEmpty", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("segmentText", TableInfo.Column("segmentText", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("segmentTextLanguage", TableInfo.Column("segmentTextLanguage",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("compositionTextResponseId",
            TableInfo.Column("compositionTextResponseId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("compositionTextRequest", TableInfo.Column("compositionTextRequest",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("compositionTextEmpty", TableInfo.Column("compositionTextEmpty",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("compositionText", TableInfo.Column("compositionText", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("compositionTextLanguage",
            TableInfo.Column("compositionTextLanguage", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cardResponseId", TableInfo.Column("cardResponseId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cardRequest", TableInfo.Column("cardRequest", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cardEmpty", TableInfo.Column("cardEmpty", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cardText", TableInfo.Column("cardText", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cardTextLanguage", TableInfo.Column("cardTextLanguage", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // "-9999", "-1" and "-1" are the defaults of the three _2 columns and must equal the
        // DEFAULT clauses in createAllTables.
        _columnsOcrPageDetail.put("wordResponseId_2", TableInfo.Column("wordResponseId_2", "INTEGER",
            true, 0, "-9999", TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("wordRequest_2", TableInfo.Column("wordRequest_2", "INTEGER", true,
            0, "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("wordEmpty_2", TableInfo.Column("wordEmpty_2", "INTEGER", true, 0,
            "-1", TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("excelResponseId", TableInfo.Column("excelResponseId", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("excelRequest", TableInfo.Column("excelRequest", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("excelEmpty", TableInfo.Column("excelEmpty", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("excelNotDetected", TableInfo.Column("excelNotDetected", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("invoiceResponseId", TableInfo.Column("invoiceResponseId",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("invoiceRequest", TableInfo.Column("invoiceRequest", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("invoiceEmpty", TableInfo.Column("invoiceEmpty", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("filterState", TableInfo.Column("filterState", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("repairState", TableInfo.Column("repairState", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("oriThumbPaths", TableInfo.Column("oriThumbPaths", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("thumbPaths", TableInfo.Column("thumbPaths", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("imagePaths", TableInfo.Column("imagePaths", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cropStates", TableInfo.Column("cropStates", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cropButtonStates", TableInfo.Column("cropButtonStates", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("borderResults", TableInfo.Column("borderResults", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("rotateFlags", TableInfo.Column("rotateFlags", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("cardResult", TableInfo.Column("cardResult", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // cutState is the one TEXT column in this group that is NOT NULL; every other text entry
        // nearby passes false.
        _columnsOcrPageDetail.put("cutState", TableInfo.Column("cutState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("recognitionState", TableInfo.Column("recognitionState", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("isSynchronization", TableInfo.Column("isSynchronization",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("qualityImgPaths", TableInfo.Column("qualityImgPaths", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("originNetImage", TableInfo.Column("originNetImage", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPageDetail.put("finalNetImage", TableInfo.Column("finalNetImage", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOcrPageDetail: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOcrPageDetail: HashSet<TableInfo.Index> = HashSet(0)
        val _infoOcrPageDetail: TableInfo = TableInfo("OcrPageDetail", _columnsOcrPageDetail,
            _foreignKeysOcrPageDetail, _indicesOcrPageDetail)
        val _existingOcrPageDetail: TableInfo = TableInfo.read(db, "OcrPageDetail")
        if (!_infoOcrPageDetail.equals(_existingOcrPageDetail)) {
          return RoomOpenHelper.ValidationResult(false, """
              |OcrPageDetail(com.lornera.lib_database.doc.entity.OcrPageDetail).
              | Expected:
              |""".trimMargin() + _infoOcrPageDetail + """
              |
              | Found:
              |""".trimMargin() + _existingOcrPageDetail)
        }
        // Thirty-two columns; globalId has notNull true while globalIds and ontologyId pass false.
        val _columnsOcrPage: HashMap<String, TableInfo.Column> = HashMap(32)
        _columnsOcrPage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("docId", TableInfo.Column("docId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("index", TableInfo.Column("index", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("pageType", TableInfo.Column("pageType", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("size", TableInfo.Column("size", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("imagePath", TableInfo.Column("imagePath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("oriThumbPath", TableInfo.Column("oriThumbPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("thumbPath", TableInfo.Column("thumbPath", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("ocrPath", TableInfo.Column("ocrPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("waterMarkState", TableInfo.Column("waterMarkState", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("filterState", TableInfo.Column("filterState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("repairState", TableInfo.Column("repairState", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("effectList", TableInfo.Column("effectList", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("isSynchronization", TableInfo.Column("isSynchronization", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("globalId", TableInfo.Column("globalId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("globalIds", TableInfo.Column("globalIds", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("originNetImage", TableInfo.Column("originNetImage", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("finalNetImage", TableInfo.Column("finalNetImage", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("finalPath", TableInfo.Column("finalPath", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("waterMark", TableInfo.Column("waterMark", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("seal", TableInfo.Column("seal", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("signature", TableInfo.Column("signature", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("brushLabelResult", TableInfo.Column("brushLabelResult", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("textLabelResult", TableInfo.Column("textLabelResult", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("swipResult", TableInfo.Column("swipResult", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("ocrPageEventFix", TableInfo.Column("ocrPageEventFix", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("finalImage", TableInfo.Column("finalImage", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("pageRotate", TableInfo.Column("pageRotate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOcrPage.put("ontologyId", TableInfo.Column("ontologyId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOcrPage: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOcrPage: HashSet<TableInfo.Index> = HashSet(0)
        val _infoOcrPage: TableInfo = TableInfo("OcrPage", _columnsOcrPage, _foreignKeysOcrPage,
            _indicesOcrPage)
        val _existingOcrPage: TableInfo = TableInfo.read(db, "OcrPage")
        if (!_infoOcrPage.equals(_existingOcrPage)) {
          return RoomOpenHelper.ValidationResult(false, """
              |OcrPage(com.lornera.lib_database.doc.entity.OcrPage).
              | Expected:
              |""".trimMargin() + _infoOcrPage + """
              |
              | Found:
              |""".trimMargin() + _existingOcrPage)
        }
        // Seven columns, all NOT NULL, keyed by the text id.
        val _columnsRedDot: HashMap<String, TableInfo.Column> = HashMap(7)
        _columnsRedDot.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRedDot.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRedDot.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRedDot.put("featureVersion", TableInfo.Column("featureVersion", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRedDot.put("style", TableInfo.Column("style", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRedDot.put("isUsed", TableInfo.Column("isUsed", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRedDot.put("unRead", TableInfo.Column("unRead", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRedDot: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesRedDot: HashSet<TableInfo.Index> = HashSet(0)
        val _infoRedDot: TableInfo = TableInfo("RedDot", _columnsRedDot, _foreignKeysRedDot,
            _indicesRedDot)
        val _existingRedDot: TableInfo = TableInfo.read(db, "RedDot")
        if (!_infoRedDot.equals(_existingRedDot)) {
          return RoomOpenHelper.ValidationResult(false, """
              |RedDot(com.lornera.lib_database.red.entity.RedDot).
              | Expected:
              |""".trimMargin() + _infoRedDot + """
              |
              | Found:
              |""".trimMargin() + _existingRedDot)
        }
        // Reached only when all 21 tables matched their expected layout; the null message marks
        // success.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e2bc0ff76ac3de58d182e5d4466564c0", "51f0f6c11957026d22772ab08905a032")
    // The file name comes from the builder configuration, and the callback is the RoomOpenHelper
    // above, so the SQLite layer hands create, upgrade and open events to it.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory is the one the builder configured; the helper it returns supplies every readable
    // and writable handle this database uses afterwards.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Returns the lazily built SyncInfoDao_Impl; the first call constructs it and later calls return
   * the same object.
   */
  override fun getSyncInfoDao(): SyncInfoDao = _syncInfoDao.value

  /**
   * Returns the shared CloudDetailDao_Impl, creating it on the first call.
   */
  override fun getCloudDetailDao(): CloudDetailDao = _cloudDetailDao.value

  /**
   * Returns the shared CloudDirDao_Impl from its lazy holder.
   */
  override fun getCloudDirDao(): CloudDirDao = _cloudDirDao.value

  /**
   * Returns the shared CloudDocDao_Impl from its lazy holder.
   */
  override fun getCloudDocDao(): CloudDocDao = _cloudDocDao.value

  /**
   * Returns the shared CloudPageDao_Impl from its lazy holder.
   */
  override fun getCloudPageDao(): CloudPageDao = _cloudPageDao.value

  /**
   * Returns the shared CloudUploadResultDao_Impl, built on first access.
   */
  override fun getCloudUploadResultDao(): CloudUploadResultDao = cloudUploadResultDao.value

  /**
   * Returns the shared VipFunctionInfoDao_Impl, built on first access.
   */
  override fun getVipFunctionInfoDao(): VipFunctionInfoDao = vipFunctionInfoDao.value

  /**
   * Returns the shared AudioInfoDao_Impl, built on first access.
   */
  override fun getAudioInfoDao(): AudioInfoDao = audioInfoDao.value

  /**
   * Returns the shared IdPhotoSizeDao_Impl, built on first access.
   */
  override fun getIdPhotoSizeDao(): IdPhotoSizeDao = idPhotoSizeDao.value

  /**
   * Returns the shared IdPhotoDetailDao_Impl, built on first access.
   */
  override fun getIdPhotoDetailDao(): IdPhotoDetailDao = idPhotoDetailDao.value

  /**
   * Returns the shared LatelyIdPhotoSizeDao_Impl, built on first access.
   */
  override fun getLatelyIdPhotoSizeDao(): LatelyIdPhotoSizeDao = latelyIdPhotoSizeDao.value

  /**
   * Returns the shared TranslationResultDao_Impl, built on first access.
   */
  override fun getTranslationResultDao(): TranslationResultDao = translationResultDao.value

  /**
   * Returns the shared OcrDeviceDao_Impl, built on first access.
   */
  override fun getOcrDeviceDao(): OcrDeviceDao = ocrDeviceDao.value

  /**
   * Returns the shared SearchHistoryDao_Impl, built on first access.
   */
  override fun getSearchHistoryDao(): SearchHistoryDao = searchHistoryDao.value

  /**
   * Returns the shared OcrDocumentDao_Impl, built on first access.
   */
  override fun getOcrDocumentDao(): OcrDocumentDao = _ocrDocumentDao.value

  /**
   * Returns the shared OcrDirectoryDao_Impl, built on first access.
   */
  override fun getOcrDirectoryDao(): OcrDirectoryDao = _ocrDirectoryDao.value

  /**
   * Returns the shared SealdbDao_Impl typed as SealDao.
   */
  override fun getSealDao(): SealDao = sealdbDao.value

  /**
   * Returns the shared OcrPageDetailResponseDao_Impl, built on first access.
   */
  override fun getOcrPageDetailResponseDao(): OcrPageDetailResponseDao =
      ocrPageDetailResponseDao.value

  /**
   * Returns the shared OcrPageDetailDao_Impl, built on first access.
   */
  override fun getOcrPageDetailDao(): OcrPageDetailDao = ocrPageDetailDao.value

  /**
   * Returns the shared OcrPageDao_Impl, built on first access.
   */
  override fun getOcrPageDao(): OcrPageDao = ocrPageDao.value

  /**
   * Returns the shared RedDotDao_Impl, built on first access.
   */
  override fun getRedDotDao(): RedDotDao = redDotDao.value
}
