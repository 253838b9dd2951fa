/*
 * Sets three columns on every OcrPageDetail row when upgrading from 9 to 10, because the UPDATE
 * has no WHERE clause.
 */
package com.lornera.lib_database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9to10() : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL(
                """
                UPDATE OcrPageDetail 
                SET 
                    wordResponseId_2 = -9999,
                    wordRequest_2 = -1,
                    wordEmpty_2 = -1
            """
            )
            // Marks the work for commit; if execSQL throws, this line is skipped and
            // endTransaction rolls the update back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
