/*
 * Fetches the device list from the remote API and replaces every locally stored device with it,
 * tagging each with the user's local ID. A failed request is mapped to an error state, and a null
 * payload to a server-data error. An insert failure maps to a DB error, and success returns the OK
 * result.
 */
package com.lornera.app.usercenter.service

import app.usercenter.api.DeviceApi
import com.lornera.app.usercenter.bean.DeviceInfo
import com.lornera.app.usercenter.bean.UserInfo
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_database.ScannerDatabaseHolder
import app.common.ErrorInfo
import doc.dao.OcrDeviceDao
import mapper.OcrDeviceMapper
import networkresult.toErrorState
import app.usercenter.UserCenterErrors

object DeviceService {

    /**
     * 远端获取所有设备信息并将其绑定到用户下面
     */
    suspend fun bindDevices(userInfo: UserInfo): ErrorInfo {
        val result = getDeviceApi().listDevices()
        // Every non-success result returns here, before the local table is touched.
        if (result !is HttpResult.Success) {
            return result.toErrorState()
        }
        val remoteDevices = result.data ?: return UserCenterErrors.SERVER_DATA_ERROR

        return saveDevices(userInfo, remoteDevices)
    }

    private suspend fun saveDevices(
        userInfo: UserInfo,
        remoteDevices: List<DeviceInfo>,
    ): ErrorInfo {
        //先删除所有的设备
        getDeviceDao().deleteAll()
        //保存远端的所有设备
        val devices = remoteDevices.map {
            // Every device row is bound to the same local user ID.
            OcrDeviceMapper.toOcrDevice(userInfo.localId, it)
        }

        return try {
            getDeviceDao().insertAll(devices)
            UserCenterErrors.OK_RESULT
        } catch (t: Throwable) {
            UserCenterErrors.DB_ERROR
        }
    }

    private fun getDeviceApi(): DeviceApi {
        return DeviceApi.create()
    }

    private fun getDeviceDao(): OcrDeviceDao {
        return ScannerDatabaseHolder.getInstance().ocrDeviceDao()
    }
}
