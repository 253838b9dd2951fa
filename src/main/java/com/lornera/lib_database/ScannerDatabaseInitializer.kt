/*
 * Builds the Room database file named scanner and stores it in ScannerDatabaseHolder. Once a
 * database is stored, later calls return early and keep it. Migration8to9 and Migration9to10 carry
 * existing schemas from version 8 to 10.
 */
package com.lornera.lib_database

import android.content.Context
import androidx.room.Room
import com.lornera.lib_database.migrations.Migration8to9
import com.lornera.lib_database.migrations.Migration9to10

class ScannerDatabaseInitializer {
    fun initialize(context: Context) {
        if (ScannerDatabaseHolder.database != null) {
            return
        }
        val database = Room.databaseBuilder(
            context,
            ScannerDatabase::class.java,
            "scanner",
        )
            .addMigrations(Migration8to9(context), Migration9to10())
            .build()
        ScannerDatabaseHolder.setDatabase(database)
    }
}
