/*
 * Upgrades version 1 to 2 by adding a non-null CloudPage.size column, which existing rows receive
 * as 0.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE `CloudPage` ADD COLUMN `size` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
