/*
 * Runs a block in the holder's database transaction and returns false instead of throwing if
 * anything fails.
 */
package com.lornera.lib_database.common.utils

import com.lornera.lib_database.ScannerDatabaseHolder

fun runTransactionSafely(body: Runnable): Boolean {
    val result = runCatching {
        ScannerDatabaseHolder.getInstance().runInTransaction(body)
        true
    }
    return result.isSuccess
}
