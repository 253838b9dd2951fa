/*
 * Fetches update info remotely, saves every successful result locally, and on failure can fall
 * back to that saved copy.
 */
package com.lornera.comp_app_update_mainland.data

import com.lornera.common.type.DataResult
import com.lornera.comp_app_update_mainland.data.local.LocalUpdateInfoStorage
import com.lornera.comp_app_update_mainland.data.remote.UpdateInfoService
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo

internal object UpdateInfoRepo {
    val localStorage: LocalUpdateInfoStorage = LocalUpdateInfoStorage

    fun getCachedUpdateInfo(): AppUpdateInfo? {
        return localStorage.getUpdateInfo()
    }

    suspend fun getUpdateInfo(useCacheIfFailed: Boolean): DataResult<AppUpdateInfo> {
        val remoteResult = UpdateInfoService.fetchUpdateInfo()
        return when {
            remoteResult.isSuccess -> {
                // The remote value is saved so that later fallbacks and getCachedUpdateInfo can
                // return it.
                localStorage.saveUpdateInfo(remoteResult.getOrNull()!!)
                remoteResult
            }
            else -> {
                // Falls back only when the caller asks for it and a cached entry exists; otherwise
                // the original remote failure is returned with its error.
                if (!useCacheIfFailed) {
                    remoteResult
                } else {
                    val cached = localStorage.getUpdateInfo()
                    if (null != cached) {
                        DataResult.success(cached)
                    } else {
                        remoteResult
                    }
                }
            }
        }
    }

}
