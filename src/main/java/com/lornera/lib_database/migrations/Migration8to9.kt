/*
 * Copies rows from an older database file into the Room database while Room upgrades it from
 * version 8 to 9. Each table to copy is described by a MigrationTableInfo: a source table name, a
 * target table name and a map of column names. migrate first reads the old file's user_version and
 * uses it to choose which of these descriptions apply. It then hands the chosen list and both
 * database handles to DatabaseMigrationTool. The table fields are built once per instance, and
 * only migrate reads them.
 */
package com.lornera.lib_database.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs migrate only for an upgrade from 8 to 9; the context is kept so the old file can be
 * opened by name.
 */
class Migration8to9(@JvmField val context: Context) : Migration(8, 9) {
    /**
     * In every map the keys follow the upper-case style of fromTableName and the values the
     * camel-case style of toTableName. This table is chosen only when the old file's user_version
     * is 10 or more.
     */
    @JvmField
    val ocrDirectory = MigrationTableInfo(
        fromTableName = "OCR_DIRECTORY",
        toTableName = "OcrDirectory",
        mapOf(
            "_id" to "id",
            "PARENT_ID" to "parentId",
            "NAME" to "name",
            "CREATE_TIME" to "createTime",
            "LAST_MODIFIED_TIME" to "lastModifiedTime",
            "USER_ID" to "userId",
            "IS_SYNCHRONIZATION" to "isSynchronization",
            "STATE" to "state",
            "VIEW_TYPE" to "viewType"
        )
    )

    /**
     * Chosen from user_version 10 onward, like ocrDirectory; a source column left out of this map
     * is given no target name here.
     */
    @JvmField
    val ocrDocument = MigrationTableInfo(
        fromTableName = "OCR_DOCUMENT",
        toTableName = "OcrDocument",
        mapOf(
            "_id" to "id",
            "PARENT_ID" to "parentId",
            "NAME" to "name",
            "CREATE_TIME" to "createTime",
            "LAST_MODIFIED_TIME" to "lastModifiedTime",
            "LAST_CHECK_TIME" to "lastCheckTime",
            "SIZE" to "size",
            "USER_ID" to "userId",
            "DOC_TYPE" to "docType",
            "SUB_TYPE" to "subType",
            "PROCESS_TYPE" to "processType",
            "FIRST_PAGE_THUMB_PATH" to "firstPageThumbPath",
            "THUMB_NET_IMAGE" to "thumbNetImage",
            "PAGE_COUNT" to "pageCount",
            "IS_SYNCHRONIZATION" to "isSynchronization",
            "PDF_PASSWORD" to "pdfPassword",
            "PDF_PAGE_SIZE_TYPE" to "pdfPageSizeType",
            "PDF_DIRECTION_TYPE" to "pdfDirectionType",
            "PDF_WATER_MARK" to "pdfWaterMark",
            "PDF_THINNING" to "pdfThinning",
            "PDF_CROSS_PAGE_SEAL" to "pdfCrossPageSeal",
            "CROSS_PAGE_SEAL_PACK" to "crossPageSealPack",
            "CARD_INFO" to "cardInfo",
            "IS_TEMP" to "isTemp",
            "SHOT_MODE" to "shotMode",
            "UN_TRACE" to "unTrace",
            "IMPORT_MODE" to "importMode",
            "SECOND_FUNCTION" to "secondFunction",
            "STATE" to "state"
        )
    )

    /**
     * Also chosen from user_version 10 onward, as the third entry of the list built in migrate.
     */
    @JvmField
    val ocrPage = MigrationTableInfo(
        fromTableName = "OCR_PAGE",
        toTableName = "OcrPage",
        mapOf(
            "_id" to "id",
            "DOC_ID" to "docId",
            "INDEX" to "index",
            "PAGE_TYPE" to "pageType",
            "CREATE_TIME" to "createTime",
            "LAST_MODIFIED_TIME" to "lastModifiedTime",
            "SIZE" to "size",
            "IMAGE_PATH" to "imagePath",
            "ORI_THUMB_PATH" to "oriThumbPath",
            "THUMB_PATH" to "thumbPath",
            "OCR_PATH" to "ocrPath",
            "WATER_MARK_STATE" to "waterMarkState",
            "FILTER_STATE" to "filterState",
            "REPAIR_STATE" to "repairState",
            "EFFECT_LIST" to "effectList",
            "IS_SYNCHRONIZATION" to "isSynchronization",
            "GLOBAL_ID" to "globalId",
            "STATE" to "state",
            "ORIGIN_NET_IMAGE" to "originNetImage",
            "FINAL_NET_IMAGE" to "finalNetImage",
            "FINAL_PATH" to "finalPath",
            "WATER_MARK" to "waterMark",
            "SEAL" to "seal",
            "SIGNATURE" to "signature",
            "BRUSH_LABEL_RESULT" to "brushLabelResult",
            "TEXT_LABEL_RESULT" to "textLabelResult",
            "SWIP_RESULT" to "swipResult",
            "OCR_PAGE_EVENT_FIX" to "ocrPageEventFix",
            "FINAL_IMAGE" to "finalImage",
            "PAGE_ROTATE" to "pageRotate",
            "ONTOLOGY_ID" to "ontologyId"
        )
    )

    /**
     * Several keys differ only by a trailing S, such as IMAGE_PATH and IMAGE_PATHS or CROP_STATE
     * and CROP_STATES. Each maps to its own target, so such pairs must be kept apart when editing.
     */
    @JvmField
    val ocrPageDetail = MigrationTableInfo(
        fromTableName = "OCR_PAGE_DETAIL",
        toTableName = "OcrPageDetail",
        mapOf(
            "_id" to "id",
            "PAGE_ID" to "pageId",
            "INDEX" to "index",
            "IMAGE_PATH" to "imagePath",
            "ORI_THUMB_PATH" to "oriThumbPath",
            "THUMB_PATH" to "thumbPath",
            "CROP_STATE" to "cropState",
            "CROP_BUTTON_STATE" to "cropButtonState",
            "BORDER_RESULT" to "borderResult",
            "ROTATE_FLAG" to "rotateFlag",
            "QUALITY_IMG_PATH" to "qualityImgPath",
            "TEXT_RESPONSE_ID" to "textResponseId",
            "TEXT_REQUEST" to "textRequest",
            "TEXT_EMPTY" to "textEmpty",
            "FULL_TEXT" to "fullText",
            "FULL_TEXT_LANGUAGE" to "fullTextLanguage",
            "HAND_WRITING_RESPONSE_ID" to "handWritingResponseId",
            "HAND_WRITING_REQUEST" to "handWritingRequest",
            "HAND_WRITING_EMPTY" to "handWritingEmpty",
            "HAND_WRITING_TEXT" to "handWritingText",
            "HAND_WRITING_TEXT_LANGUAGE" to "handWritingTextLanguage",
            "SEGMENT_TEXT_RESPONSE_ID" to "segmentTextResponseId",
            "SEGMENT_TEXT_REQUEST" to "segmentTextRequest",
            "SEGMENT_TEXT_EMPTY" to "segmentTextEmpty",
            "SEGMENT_TEXT" to "segmentText",
            "SEGMENT_TEXT_LANGUAGE" to "segmentTextLanguage",
            "COMPOSITION_TEXT_RESPONSE_ID" to "compositionTextResponseId",
            "COMPOSITION_TEXT_REQUEST" to "compositionTextRequest",
            "COMPOSITION_TEXT_EMPTY" to "compositionTextEmpty",
            "COMPOSITION_TEXT" to "compositionText",
            "COMPOSITION_TEXT_LANGUAGE" to "compositionTextLanguage",
            "CARD_RESPONSE_ID" to "cardResponseId",
            "CARD_REQUEST" to "cardRequest",
            "CARD_EMPTY" to "cardEmpty",
            "CARD_TEXT" to "cardText",
            "CARD_TEXT_LANGUAGE" to "cardTextLanguage",
            "EXCEL_RESPONSE_ID" to "excelResponseId",
            "EXCEL_REQUEST" to "excelRequest",
            "EXCEL_EMPTY" to "excelEmpty",
            "EXCEL_NOT_DETECTED" to "excelNotDetected",
            "INVOICE_RESPONSE_ID" to "invoiceResponseId",
            "INVOICE_REQUEST" to "invoiceRequest",
            "INVOICE_EMPTY" to "invoiceEmpty",
            "FILTER_STATE" to "filterState",
            "REPAIR_STATE" to "repairState",
            "ORI_THUMB_PATHS" to "oriThumbPaths",
            "THUMB_PATHS" to "thumbPaths",
            "IMAGE_PATHS" to "imagePaths",
            "CROP_STATES" to "cropStates",
            "CROP_BUTTON_STATES" to "cropButtonStates",
            "BORDER_RESULTS" to "borderResults",
            "ROTATE_FLAGS" to "rotateFlags",
            "CARD_RESULT" to "cardResult",
            "CUT_STATE" to "cutState",
            "RECOGNITION_STATE" to "recognitionState",
            "IS_SYNCHRONIZATION" to "isSynchronization",
            "QUALITY_IMG_PATHS" to "qualityImgPaths",
            "ORIGIN_NET_IMAGE" to "originNetImage",
            "FINAL_NET_IMAGE" to "finalNetImage",
        )
    )

    /**
     * Needs user_version 30 or more, the highest threshold, so a file at version 16 to 29 gets
     * every other table but this one.
     */
    @JvmField
    val ocrPageDetailResponse = MigrationTableInfo(
        fromTableName = "OCR_PAGE_DETAIL_RESPONSE",
        toTableName = "OcrPageDetailResponse",
        mapOf(
            "_id" to "id",
            "PAGE_DETAIL_ID" to "pageDetailId",
            "RAW_DATA" to "rawData",
            "FORMAT_DATA" to "formatData",
            "IS_REQUEST" to "isRequest",
            "IS_EMPTY" to "isEmpty",
        )
    )
    /**
     * Chosen from user_version 10 onward; it is the last of the five tables that share that
     * threshold.
     */
    @JvmField
    val searchHistory = MigrationTableInfo(
        fromTableName = "SEARCH_HISTORY",
        toTableName = "SearchHistory",
        mapOf(
            "_id" to "id",
            "USER_ID" to "userId",
            "LABEL" to "label",
            "CREATE_TIME" to "createTime",
            "LAST_MODIFIED_TIME" to "lastModifiedTime",
        )
    )

    /**
     * Unlike the tables above, this map has no _id entry and starts with BIND_ID. It is added only
     * from user_version 12.
     */
    @JvmField
    val ocrDevice = MigrationTableInfo(
        fromTableName = "OCR_DEVICE",
        toTableName = "OcrDevice",
        mapOf(
            "BIND_ID" to "bindId",
            "BIND_NAME" to "bindName",
            "DEVICE_ID" to "deviceId",
            "ENCRYPTED_DEVICE_ID" to "encryptedDeviceId",
            "DEVICE_TYPE" to "deviceType",
            "DEVICE_MODEL" to "deviceModel",
            "CREATE_TIME" to "createTime",
            "IS_LAST" to "isLast",
            "LAST_MODIFIED_TIME" to "lastModifiedTime",
            "USER_ID" to "userId",
            "EXPORT_NUM" to "exportNum",
            "IS_SYNCHRONIZATION" to "isSynchronization",
        )
    )

    /**
     * Like ocrDevice, this map has no _id entry and starts with SEAL_ID. It is added only from
     * user_version 16.
     */
    @JvmField
    val sealdb = MigrationTableInfo(
        fromTableName = "SEALDB",
        toTableName = "Sealdb",
        mapOf(
            "SEAL_ID" to "sealId",
            "PATH" to "path",
            "USER_ID" to "userId",
            "SUB_TYPE" to "subType",
            "CREATE_TIME" to "createTime",
            "ROTATE" to "rotate",
            "SIZE_SCALE" to "sizeScale",
            "PERCENT_X" to "percentX",
            "PERCENT_Y" to "percentY"
        ),
    )

    /**
     * The annotation puts MigrationException into the Java signature; this body itself contains no
     * throw.
     */
    @Throws(MigrationException::class)
    override fun migrate(db: SupportSQLiteDatabase) {
        // A bare file name, so the context resolves it inside the app's own database directory.
        val dbPath = "lornera.db"
        // openOrCreateDatabase creates an empty file when none exists. Its user_version is then 0,
        // every threshold below fails, and an empty list is passed on.
        val dbOld = context.openOrCreateDatabase(dbPath, Context.MODE_PRIVATE, null)
        val userVersion = dbOld.rawQuery("PRAGMA user_version", null).use {
            if (it.moveToFirst()) {
                it.getInt(0)
            } else {
                // A query that returns no row is treated as version 0, which is below every
                // threshold.
                0
            }
        }

        // pick the tables according to the old database's schema version
        val tables = buildList {
            // The thresholds add up. For example, user_version 14 passes 10 and 12 but not 16 or
            // 30, which gives six tables: the five added here plus ocrDevice.
            if (userVersion >= 10) {
                add(ocrDirectory)
                add(ocrDocument)
                add(ocrPage)
                add(ocrPageDetail)
                add(searchHistory)
            }

            // ocrDevice lands after searchHistory in the list, whatever order the fields are
            // declared in.
            if (userVersion >= 12) {
                add(ocrDevice)
            }

            // With user_version 16 to 29 the list holds seven tables, with sealdb in seventh
            // place.
            if (userVersion >= 16) {
                add(sealdb)
            }

            // ocrPageDetailResponse is declared before searchHistory but is always added last.
            // List order follows these blocks, not field order.
            if (userVersion >= 30) {
                add(ocrPageDetailResponse)
            }
        }

        // use closes the old database once migrateTables returns or throws; db, the handle Room
        // passed in, is not closed here.
        dbOld.use { db_old ->
            val migrationTool = DatabaseMigrationTool(
                db_old,
                db,
            )

            // All copying of rows happens inside DatabaseMigrationTool, with the chosen tables
            // passed in the order built above.
            migrationTool.migrateTables(tables)
        }
    }
}
