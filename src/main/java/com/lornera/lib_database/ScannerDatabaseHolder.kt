/*
 * Keeps the single ScannerDatabase passed to setDatabase and hands it out. Every accessor except
 * the nullable database property throws UninitializedPropertyAccessException until setDatabase has
 * run.
 */
package com.lornera.lib_database

object ScannerDatabaseHolder {
    var database: ScannerDatabase? = null
        /**
         * Renamed so its JVM getter does not clash with the getDatabase() function below.
         */
        @JvmName("databaseOrNull") get
        private set

    val instance: ScannerDatabase
        @JvmName("instance") get() = requireDatabase()

    fun getInstance(): ScannerDatabase = requireDatabase()

    fun getDatabase(): ScannerDatabase = requireDatabase()

    fun requireDatabase(): ScannerDatabase {
        return database
            ?: throw UninitializedPropertyAccessException("lateinit property scannerDB_ has not been initialized")
    }

    fun setDatabase(database: ScannerDatabase) {
        this.database = database
    }
}

fun getScannerDatabaseInstance(): ScannerDatabase = ScannerDatabaseHolder.getInstance()

val scannerDatabase: ScannerDatabase get() = ScannerDatabaseHolder.getInstance()
