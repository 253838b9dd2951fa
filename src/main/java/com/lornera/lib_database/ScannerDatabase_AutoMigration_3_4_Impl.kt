/*
 * Upgrades version 3 to 4 by adding a nullable CloudPage.globalId and creating VipFunctionInfo.
 * That table is keyed by the pair of userId and funcCode, so a second row for the same pair
 * conflicts with the first.
 */
package com.lornera.lib_database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ScannerDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE `CloudPage` ADD COLUMN `globalId` TEXT DEFAULT NULL"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `VipFunctionInfo` (`userId` INTEGER NOT NULL, `funcCode` TEXT NOT NULL, `funcGroupId` INTEGER NOT NULL, `limitType` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `subscript` INTEGER NOT NULL, PRIMARY KEY(`userId`, `funcCode`))"
        )
    }
}
