/*
 * Upgrades version 4 to 5 by adding a non-null CloudDoc.processType, which existing rows receive
 * as 0.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE `CloudDoc` ADD COLUMN `processType` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
