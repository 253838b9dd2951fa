/*
 * Upgrades version 5 to 6 by creating the AudioInfo table, keyed by id. All 21 columns are
 * declared NOT NULL without any default. Because the table is new, no existing row needs a value,
 * but any raw insert has to respect those constraints.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_5_6_Impl : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `AudioInfo` (`id` INTEGER NOT NULL, `parentDirId` INTEGER NOT NULL, `name` TEXT NOT NULL, `userId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `lastCheckTime` INTEGER NOT NULL, `meetingType` TEXT NOT NULL, `subType` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `audioTime` INTEGER NOT NULL, `fileId` TEXT NOT NULL, `audioOssPath` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `shareId` TEXT NOT NULL, `isTemp` INTEGER NOT NULL, `meetingRecord` TEXT NOT NULL, `isAnalyse` INTEGER NOT NULL, `isConclusion` INTEGER NOT NULL, `isEmpty` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }
}
