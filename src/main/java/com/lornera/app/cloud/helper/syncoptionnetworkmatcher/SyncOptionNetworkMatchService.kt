/*
 * Builds a SyncOptionMatchResult by reading the saved user settings first and then the current
 * network status.
 */
package com.lornera.app.cloud.helper.syncoptionnetworkmatcher

import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.usercenter.repo.UserSettingRepo

object SyncOptionNetworkMatchService {

    suspend fun getMatcher(checkCardOption: Boolean): SyncOptionMatchResult {
        // 1. 读取同步选项, 是否允许使用卡包同步
        val userSetting = UserSettingRepo.get().getOrNull()
        val syncOption = SyncOption.fromSyncOpts(userSetting?.syncOpts)
        // A missing setting, or any syncCard other than 1, gives false; with checkCardOption false
        // the value stays null, which selects PlainSyncOptionMatcher.
        val allowSyncCard = if (checkCardOption) {
            userSetting?.syncCard?.toInt() == 1
        } else {
            null
        }

        // 2. 检测网络状况
        val networkStatus = NetworkStatus.current()

        return SyncOptionMatchResult(syncOption, networkStatus, allowSyncCard)
    }
}
