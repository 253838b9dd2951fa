/*
 * Delegates the update check to HomeActivity's mAppUpdater; a null result is passed on to the
 * caller unchanged.
 */
package com.lornera.app.views.home

import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo

class UpdateInfoFetch(private val activity: HomeActivity) {

    /**
     * 异步获取应用更新信息。
     *
     * @return AppUpdateInfo 更新信息数据对象。
     */
    suspend fun fetch(): AppUpdateInfo? {
        return activity.mAppUpdater.checkForUpdate()
    }
}
