/*
 * Declares the Room database for the listed cloud, VIP, audio, ID photo, translation, OCR and red
 * dot tables at schema version 10, with type converters shared by all of them. Room implements
 * each abstract get...Dao function. The plain functions and properties further down only forward
 * to those getters under other names, so every alias of a DAO returns what its abstract getter
 * returns. Steps from version 1 to 8 are declared here as auto migrations, and steps beyond 8 are
 * added when the database is built.
 */
package com.lornera.lib_database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import audio.dao.AudioInfoDao
import cloud.dao.CloudDetailDao
import cloud.dao.CloudDirDao
import cloud.dao.CloudDocDao
import cloud.dao.CloudPageDao
import cloud.dao.CloudUploadResultDao
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.CloudDetail
import com.lornera.lib_database.cloud.entity.CloudDir
import com.lornera.lib_database.cloud.entity.CloudDoc
import com.lornera.lib_database.cloud.entity.CloudPage
import com.lornera.lib_database.cloud.entity.CloudUploadResult
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.converter.CrossPageSealPackConverters
import com.lornera.lib_database.doc.converter.FinalImageConverters
import com.lornera.lib_database.doc.converter.FinalPathConverters
import com.lornera.lib_database.doc.converter.GlobalIdsConverters
import com.lornera.lib_database.doc.converter.IntConverters
import com.lornera.lib_database.doc.converter.LabelResultConverters
import com.lornera.lib_database.doc.converter.NetFileConverters
import com.lornera.lib_database.doc.converter.OcrPageEventConverters
import com.lornera.lib_database.doc.converter.SealConverters
import com.lornera.lib_database.doc.converter.StringConverters
import com.lornera.lib_database.doc.converter.SwipResultConverters
import com.lornera.lib_database.doc.converter.WaterMarkConverters
import com.lornera.lib_database.doc.entity.OcrDevice
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.lib_database.doc.entity.Sealdb
import com.lornera.lib_database.doc.entity.SearchHistory
import com.lornera.lib_database.doc.entity.TranslationResult
import com.lornera.lib_database.idPhoto.entity.IdPhotoDetail
import com.lornera.lib_database.idPhoto.entity.IdPhotoSize
import com.lornera.lib_database.idPhoto.entity.LatelyIdPhotoSize
import com.lornera.lib_database.vip.entity.VipFunctionInfo
import com.lornera.lib_database.voice.converter.AudioDataEntryConverters
import com.lornera.lib_database.voice.converter.ConclusionEntryConverters
import com.lornera.lib_database.voice.converter.MeetingRecordConverters
import com.lornera.lib_database.voice.converter.PeopleSpeechRecognitionEntryConverters
import com.lornera.lib_database.voice.entity.AudioInfo
import doc.dao.OcrDeviceDao
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import doc.dao.OcrPageDao
import doc.dao.OcrPageDetailDao
import doc.dao.OcrPageDetailResponseDao
import doc.dao.SealDao
import doc.dao.SearchHistoryDao
import doc.dao.TranslationResultDao
import app.idphoto.dao.IdPhotoDetailDao
import app.idphoto.dao.IdPhotoSizeDao
import app.idphoto.dao.LatelyIdPhotoSizeDao
import reddot.model.RedDot
import dao.RedDotDao
import dao.VipFunctionInfoDao

/**
 * The entities array fixes which tables Room creates and checks on open. Adding an entity or
 * changing a field means raising version and supplying a migration from the current version, or
 * Room will not open existing installs. Auto migrations cover only 1→2 through 7→8, and Room
 * derives them from the exported schema of both versions, so exportSchema must stay true and those
 * schema files must be kept. Any step from 8 onward is not listed here and has to be registered as
 * a Migration on the builder.
 */
@Database(
    entities = [SyncInfo::class, CloudDetail::class, CloudDir::class, CloudDoc::class, CloudPage::class, CloudUploadResult::class,
        VipFunctionInfo::class,
        AudioInfo::class,
        IdPhotoSize::class, IdPhotoDetail::class, LatelyIdPhotoSize::class,
        TranslationResult::class,
        OcrDevice::class, SearchHistory::class, OcrDocument::class, OcrDirectory::class, Sealdb::class, OcrPageDetailResponse::class,
        OcrPageDetail::class, OcrPage::class,
        RedDot::class
    ],
    version = 10,
    autoMigrations = [AutoMigration(from = 1, to = 2), AutoMigration(from = 2, to = 3), AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5), AutoMigration(from = 5, to = 6), AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8)],
    exportSchema = true
)
/**
 * Every converter class listed here applies to all entities and DAOs of this database, letting
 * Room store field types SQLite cannot hold directly. Removing one makes Room reject any entity
 * field or DAO parameter that depends on it.
 */
@TypeConverters(
    MeetingRecordConverters::class, PeopleSpeechRecognitionEntryConverters::class,
    AudioDataEntryConverters::class, ConclusionEntryConverters::class,
    NetFileConverters::class,
    CrossPageSealPackConverters::class, WaterMarkConverters::class, IntConverters::class, StringConverters::class,
    FinalPathConverters::class, FinalImageConverters::class,
    LabelResultConverters::class, OcrPageEventConverters::class, SealConverters::class, SwipResultConverters::class,
    GlobalIdsConverters::class
)
/**
 * Room supplies the concrete subclass. ScannerDatabaseInitializer builds one instance and
 * ScannerDatabaseHolder keeps it, so callers go through the holder instead of building their own.
 */
abstract class ScannerDatabase : RoomDatabase() {
    /**
     * These abstract getters are the only DAO accessors Room implements. A new DAO needs one here
     * before any alias can forward to it, and Room checks that DAO's queries against the entities
     * above.
     */
    abstract fun getAudioInfoDao(): AudioInfoDao
    abstract fun getCloudDetailDao(): CloudDetailDao
    abstract fun getCloudDirDao(): CloudDirDao
    abstract fun getCloudDocDao(): CloudDocDao
    abstract fun getCloudPageDao(): CloudPageDao
    abstract fun getCloudUploadResultDao(): CloudUploadResultDao

    abstract fun getIdPhotoDetailDao(): IdPhotoDetailDao

    abstract fun getIdPhotoSizeDao(): IdPhotoSizeDao

    abstract fun getLatelyIdPhotoSizeDao(): LatelyIdPhotoSizeDao

    abstract fun getOcrDeviceDao(): OcrDeviceDao

    abstract fun getOcrDirectoryDao(): OcrDirectoryDao

    abstract fun getOcrDocumentDao(): OcrDocumentDao

    abstract fun getOcrPageDao(): OcrPageDao

    abstract fun getOcrPageDetailDao(): OcrPageDetailDao

    abstract fun getOcrPageDetailResponseDao(): OcrPageDetailResponseDao

    abstract fun getRedDotDao(): RedDotDao

    abstract fun getSealDao(): SealDao

    abstract fun getSearchHistoryDao(): SearchHistoryDao

    abstract fun getSyncInfoDao(): SyncInfoDao

    abstract fun getTranslationResultDao(): TranslationResultDao

    abstract fun getVipFunctionInfoDao(): VipFunctionInfoDao

    // 各处取DAO时使用的名称
    fun audioInfoDao(): AudioInfoDao = getAudioInfoDao()
    fun cloudDetailDao(): CloudDetailDao = getCloudDetailDao()
    fun cloudDirDao(): CloudDirDao = getCloudDirDao()
    fun cloudDocDao(): CloudDocDao = getCloudDocDao()
    fun cloudPageDao(): CloudPageDao = getCloudPageDao()
    fun cloudUploadResultDao(): CloudUploadResultDao = getCloudUploadResultDao()
    fun idPhotoDetailDao(): IdPhotoDetailDao = getIdPhotoDetailDao()
    fun idPhotoSizeDao(): IdPhotoSizeDao = getIdPhotoSizeDao()
    fun latelyIdPhotoSizeDao(): LatelyIdPhotoSizeDao = getLatelyIdPhotoSizeDao()
    fun ocrDeviceDao(): OcrDeviceDao = getOcrDeviceDao()
    /**
     * Several DAOs have two or three function names that all resolve to the same abstract getter:
     * deviceDao; directoryDao and dirDao; documentDao and docDao; pageDao; pageDetailDao and
     * detailDao. Changing one getter's return type therefore changes every alias.
     */
    fun deviceDao(): OcrDeviceDao = getOcrDeviceDao()
    fun ocrDirectoryDao(): OcrDirectoryDao = getOcrDirectoryDao()
    fun directoryDao(): OcrDirectoryDao = getOcrDirectoryDao()
    fun dirDao(): OcrDirectoryDao = getOcrDirectoryDao()
    fun ocrDocumentDao(): OcrDocumentDao = getOcrDocumentDao()
    fun documentDao(): OcrDocumentDao = getOcrDocumentDao()
    fun docDao(): OcrDocumentDao = getOcrDocumentDao()
    fun ocrPageDao(): OcrPageDao = getOcrPageDao()
    fun pageDao(): OcrPageDao = getOcrPageDao()
    fun ocrPageDetailDao(): OcrPageDetailDao = getOcrPageDetailDao()
    fun pageDetailDao(): OcrPageDetailDao = getOcrPageDetailDao()
    fun detailDao(): OcrPageDetailDao = getOcrPageDetailDao()
    fun ocrPageDetailResponseDao(): OcrPageDetailResponseDao = getOcrPageDetailResponseDao()
    fun pageDetailResponseDao(): OcrPageDetailResponseDao = getOcrPageDetailResponseDao()
    fun redDotDao(): RedDotDao = getRedDotDao()
    fun sealDao(): SealDao = getSealDao()
    fun searchHistoryDao(): SearchHistoryDao = getSearchHistoryDao()
    fun syncInfoDao(): SyncInfoDao = getSyncInfoDao()
    fun translationResultDao(): TranslationResultDao = getTranslationResultDao()
    fun vipFunctionInfoDao(): VipFunctionInfoDao = getVipFunctionInfoDao()

    val syncInfoDao: SyncInfoDao @JvmName("syncInfoDaoValue") get() = getSyncInfoDao()
    val syncDao: SyncInfoDao get() = getSyncInfoDao()
    val cloudDetailDao: CloudDetailDao @JvmName("cloudDetailDaoValue") get() = getCloudDetailDao()
    val cloudDirDao: CloudDirDao @JvmName("cloudDirDaoValue") get() = getCloudDirDao()
    val cloudDocDao: CloudDocDao @JvmName("cloudDocDaoValue") get() = getCloudDocDao()
    val cloudPageDao: CloudPageDao @JvmName("cloudPageDaoValue") get() = getCloudPageDao()
    val ocrDirectoryDao: OcrDirectoryDao @JvmName("ocrDirectoryDaoValue") get() = getOcrDirectoryDao()
    val directoryDao: OcrDirectoryDao get() = getOcrDirectoryDao()
    val dirDao: OcrDirectoryDao get() = getOcrDirectoryDao()
    val ocrDocumentDao: OcrDocumentDao @JvmName("ocrDocumentDaoValue") get() = getOcrDocumentDao()
    val documentDao: OcrDocumentDao get() = getOcrDocumentDao()
    val docDao: OcrDocumentDao get() = getOcrDocumentDao()
    val pageDao: OcrPageDao get() = getOcrPageDao()
    val pageDetailDao: OcrPageDetailDao get() = getOcrPageDetailDao()

}
