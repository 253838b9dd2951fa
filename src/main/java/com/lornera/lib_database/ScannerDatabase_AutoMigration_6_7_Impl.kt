/*
 * Upgrades version 6 to 7 by adding VipFunctionInfo.boughtLimit. It then creates the IdPhotoSize,
 * IdPhotoDetail, LatelyIdPhotoSize and TranslationResult tables, each with an autoincrementing
 * integer id.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite only accepts a new NOT NULL column on a table with rows if it has a non-null
        // default, so DEFAULT 0 is what lets this statement succeed. Existing rows read
        // boughtLimit as 0.
        db.execSQL(
            "ALTER TABLE `VipFunctionInfo` ADD COLUMN `boughtLimit` INTEGER NOT NULL DEFAULT 0"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `IdPhotoSize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `units` TEXT NOT NULL, `dpi` INTEGER NOT NULL, `maxSize` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)"
        )
        // In IdPhotoDetail only sizeSubType, sizeW, sizeH and sizeUnits may be NULL, and
        // LatelyIdPhotoSize likewise leaves sizeSubType, width, height and units nullable. In
        // IdPhotoSize, by contrast, every column is required.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `IdPhotoDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `sizeType` TEXT NOT NULL, `sizeSubType` TEXT, `sizeW` INTEGER, `sizeH` INTEGER, `sizeUnits` TEXT, `dpi` INTEGER NOT NULL, `maxSize` INTEGER NOT NULL, `bgColor` TEXT NOT NULL, `beautyType` TEXT NOT NULL, `clothesType` TEXT NOT NULL, `sdPhoto` TEXT NOT NULL, `hdPhoto` TEXT NOT NULL, `typesetPhoto` TEXT NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `LatelyIdPhotoSize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `sizeType` TEXT NOT NULL, `sizeSubType` TEXT, `width` INTEGER, `height` INTEGER, `units` TEXT, `dpi` INTEGER NOT NULL, `maxSize` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `TranslationResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `responseId` INTEGER NOT NULL, `originalTranslation` TEXT NOT NULL, `changeTranslation` TEXT NOT NULL)"
        )
    }
}
