/*
 * Upgrades version 7 to 8, the last step declared as an auto migration. Four ALTER TABLE
 * statements extend CloudDoc and VipFunctionInfo, then nine CREATE TABLE statements add the
 * device, search history, OCR document, directory, seal, page detail response, page detail, page
 * and red dot tables. None of the new tables declares foreign keys, so integer links such as
 * parentId, docId or pageId are not enforced by SQLite.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // CloudDoc.pageCount is nullable and reads NULL on existing rows, unlike the NOT NULL
        // pageCount of the new OcrDocument table.
        db.execSQL(
            "ALTER TABLE `CloudDoc` ADD COLUMN `pageCount` INTEGER DEFAULT NULL"
        )
        // isShare is NOT NULL, so it needs DEFAULT 0 to be added to existing VipFunctionInfo rows.
        // colorStart and colorEnd below are nullable and start as NULL.
        db.execSQL(
            "ALTER TABLE `VipFunctionInfo` ADD COLUMN `isShare` INTEGER NOT NULL DEFAULT 0"
        )
        db.execSQL(
            "ALTER TABLE `VipFunctionInfo` ADD COLUMN `colorStart` TEXT DEFAULT NULL"
        )
        db.execSQL(
            "ALTER TABLE `VipFunctionInfo` ADD COLUMN `colorEnd` TEXT DEFAULT NULL"
        )
        // OcrDevice is keyed by the text bindId. createTime, lastModifiedTime and userId are its
        // only nullable columns.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `OcrDevice` (`bindId` TEXT NOT NULL, `bindName` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `encryptedDeviceId` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `deviceModel` TEXT NOT NULL, `createTime` INTEGER, `isLast` INTEGER NOT NULL, `lastModifiedTime` INTEGER, `userId` INTEGER, `exportNum` INTEGER NOT NULL, `isSynchronization` INTEGER NOT NULL, PRIMARY KEY(`bindId`))"
        )
        // SearchHistory requires only id; userId, label and both times may be NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER NOT NULL, `userId` INTEGER, `label` TEXT, `createTime` INTEGER, `lastModifiedTime` INTEGER, PRIMARY KEY(`id`))"
        )
        // Of OcrDocument's PDF settings, pdfPassword, pdfPageSizeType and pdfDirectionType are NOT
        // NULL, while pdfWaterMark, pdfThinning and pdfCrossPageSeal may be NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `OcrDocument` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `lastCheckTime` INTEGER NOT NULL, `size` INTEGER, `userId` INTEGER NOT NULL, `docType` TEXT NOT NULL, `subType` TEXT NOT NULL, `processType` INTEGER NOT NULL, `firstPageThumbPath` TEXT, `thumbNetImage` TEXT, `pageCount` INTEGER NOT NULL, `isSynchronization` INTEGER NOT NULL, `pdfPassword` TEXT NOT NULL, `pdfPageSizeType` TEXT NOT NULL, `pdfDirectionType` TEXT NOT NULL, `pdfWaterMark` TEXT, `pdfThinning` INTEGER, `pdfCrossPageSeal` TEXT, `crossPageSealPack` TEXT, `cardInfo` TEXT, `isTemp` INTEGER NOT NULL, `shotMode` INTEGER NOT NULL, `unTrace` INTEGER NOT NULL, `importMode` INTEGER NOT NULL, `secondFunction` TEXT, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // Deleting an OcrDirectory row leaves rows that name it in parentId untouched, since there
        // is no foreign key.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `OcrDirectory` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `userId` INTEGER, `isSynchronization` INTEGER NOT NULL, `state` INTEGER NOT NULL, `viewType` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // Sealdb defaults sizeScale to 1.0 and percentX and percentY to the largest finite 32-bit
        // float value. An insert that omits them stores those values instead of failing the NOT
        // NULL check. rotate has no default.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `Sealdb` (`sealId` TEXT NOT NULL, `path` TEXT NOT NULL, `userId` INTEGER, `subType` TEXT NOT NULL, `createTime` INTEGER, `rotate` REAL NOT NULL, `sizeScale` REAL NOT NULL DEFAULT 1.0, `percentX` REAL NOT NULL DEFAULT 3.4028235E38, `percentY` REAL NOT NULL DEFAULT 3.4028235E38, PRIMARY KEY(`sealId`))"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `OcrPageDetailResponse` (`id` INTEGER NOT NULL, `pageDetailId` INTEGER NOT NULL, `rawData` TEXT, `formatData` TEXT, `isRequest` INTEGER NOT NULL, `isEmpty` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
        // In OcrPageDetail only the word group has defaults: wordResponseId_2 is -9999 and
        // wordRequest_2 and wordEmpty_2 are -1. Every other result group (text, handwriting,
        // segment, composition, card, excel, invoice) has NOT NULL id, request and empty columns
        // with no default.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `OcrPageDetail` (`id` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `imagePath` TEXT, `oriThumbPath` TEXT, `thumbPath` TEXT, `cropState` TEXT, `cropButtonState` TEXT, `borderResult` TEXT, `rotateFlag` INTEGER NOT NULL, `qualityImgPath` TEXT, `textResponseId` INTEGER NOT NULL, `textRequest` INTEGER NOT NULL, `textEmpty` INTEGER NOT NULL, `fullText` TEXT, `fullTextLanguage` TEXT, `handWritingResponseId` INTEGER NOT NULL, `handWritingRequest` INTEGER NOT NULL, `handWritingEmpty` INTEGER NOT NULL, `handWritingText` TEXT, `handWritingTextLanguage` TEXT, `segmentTextResponseId` INTEGER NOT NULL, `segmentTextRequest` INTEGER NOT NULL, `segmentTextEmpty` INTEGER NOT NULL, `segmentText` TEXT, `segmentTextLanguage` TEXT, `compositionTextResponseId` INTEGER NOT NULL, `compositionTextRequest` INTEGER NOT NULL, `compositionTextEmpty` INTEGER NOT NULL, `compositionText` TEXT, `compositionTextLanguage` TEXT, `cardResponseId` INTEGER NOT NULL, `cardRequest` INTEGER NOT NULL, `cardEmpty` INTEGER NOT NULL, `cardText` TEXT, `cardTextLanguage` TEXT, `wordResponseId_2` INTEGER NOT NULL DEFAULT -9999, `wordRequest_2` INTEGER NOT NULL DEFAULT -1, `wordEmpty_2` INTEGER NOT NULL DEFAULT -1, `excelResponseId` INTEGER NOT NULL, `excelRequest` INTEGER NOT NULL, `excelEmpty` INTEGER NOT NULL, `excelNotDetected` INTEGER NOT NULL, `invoiceResponseId` INTEGER NOT NULL, `invoiceRequest` INTEGER NOT NULL, `invoiceEmpty` INTEGER NOT NULL, `filterState` TEXT, `repairState` TEXT, `oriThumbPaths` TEXT, `thumbPaths` TEXT, `imagePaths` TEXT, `cropStates` TEXT, `cropButtonStates` TEXT, `borderResults` TEXT, `rotateFlags` TEXT, `cardResult` TEXT, `cutState` TEXT NOT NULL, `recognitionState` INTEGER NOT NULL, `isSynchronization` INTEGER NOT NULL, `qualityImgPaths` TEXT, `originNetImage` TEXT, `finalNetImage` TEXT, PRIMARY KEY(`id`))"
        )
        // OcrPage's index column, like OcrPageDetail's, must stay backquoted in raw SQL because
        // INDEX is an SQLite keyword. globalId is NOT NULL while globalIds may be NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `OcrPage` (`id` INTEGER NOT NULL, `docId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `pageType` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `size` INTEGER, `imagePath` TEXT NOT NULL, `oriThumbPath` TEXT NOT NULL, `thumbPath` TEXT NOT NULL, `ocrPath` TEXT, `waterMarkState` TEXT NOT NULL, `filterState` TEXT NOT NULL, `repairState` TEXT NOT NULL, `effectList` TEXT NOT NULL, `isSynchronization` INTEGER NOT NULL, `globalId` TEXT NOT NULL, `globalIds` TEXT, `state` INTEGER NOT NULL, `originNetImage` TEXT, `finalNetImage` TEXT, `finalPath` TEXT, `waterMark` TEXT, `seal` TEXT, `signature` TEXT, `brushLabelResult` TEXT, `textLabelResult` TEXT, `swipResult` TEXT, `ocrPageEventFix` TEXT, `finalImage` TEXT, `pageRotate` INTEGER NOT NULL, `ontologyId` INTEGER, PRIMARY KEY(`id`))"
        )
        // RedDot stores both id and parentId as TEXT, and all seven of its columns are NOT NULL.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `RedDot` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentId` TEXT NOT NULL, `featureVersion` TEXT NOT NULL, `style` INTEGER NOT NULL, `isUsed` INTEGER NOT NULL, `unRead` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
