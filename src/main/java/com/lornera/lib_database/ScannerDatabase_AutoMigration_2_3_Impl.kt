/*
 * Upgrades version 2 to 3 by adding SyncInfo.updateTime, which existing rows receive as 0, and a
 * nullable CloudDoc.thumbnailUrl that starts as NULL.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE `SyncInfo` ADD COLUMN `updateTime` INTEGER NOT NULL DEFAULT 0"
        )
        db.execSQL(
            "ALTER TABLE `CloudDoc` ADD COLUMN `thumbnailUrl` TEXT DEFAULT NULL"
        )
    }
}
