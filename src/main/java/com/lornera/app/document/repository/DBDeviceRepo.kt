/*
 * Reads and writes OcrDevice rows for a user through the device DAO from ScannerDatabaseHolder,
 * fetching the DAO anew on each call. Queries return the DAO's lists as they come, while the write
 * methods catch any thrown exception and turn the outcome into a Boolean.
 */
package com.lornera.app.document.repository

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrDevice

object DBDeviceRepo {
    const val TAG = "DBDeviceRepo"

    suspend fun getDevicesByUser(userId: Long): List<OcrDevice> {
        return getDeviceDao().findByUserDescending(userId)
    }

    suspend fun getDevicesByUserAndIds(userId: Long, deviceIdList: List<String>): List<OcrDevice> {
        return getDeviceDao().findByUserAndDeviceIds(userId, deviceIdList)
    }

    suspend fun getAllDevicesByUser(userId: Long): List<OcrDevice> {
        return getDeviceDao().findByUserOrderByExportNum(userId)
    }

    private fun getDeviceDao() = ScannerDatabaseHolder.getInstance().deviceDao()

    /**
     * A thrown exception yields false rather than propagating, and any normal return counts as
     * success.
     */
    suspend fun deleteDevice(device: OcrDevice): Boolean {
        return runCatching { getDeviceDao().delete(device) }.isSuccess
    }

    suspend fun saveDevice(device: OcrDevice): Boolean {
        return runCatching { getDeviceDao().insertOne(device) }.isSuccess
    }

    suspend fun saveDevices(devices: List<OcrDevice>): Boolean {
        return runCatching { getDeviceDao().insertAll(devices) }.isSuccess
    }
}
