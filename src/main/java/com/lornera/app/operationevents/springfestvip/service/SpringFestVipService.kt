/*
 * Decides whether a Spring Festival VIP popup applies and records which users have already seen
 * it. Launch count and the notified user ids are properties delegated to MMKVDelegate over one
 * named MMKV instance. getDialogUrl fetches a status remotely and turns it into a popup URL or a
 * failure carrying a message. isNotified and markNotified read and replace the stored id set.
 */
package com.lornera.app.operationevents.springfestvip.service

import com.lornera.common.delegate.mmkv.MMKVDelegate
import com.tencent.mmkv.MMKV
import app.springfestvip.SpringFestVipApi

/**
 * 春节VIP业务处理
 */
class SpringFestVipService {

    private val mmkv = MMKV.mmkvWithID("SpringFest2026")

    // 启动次数
    var versionLaunchCount: Int by MMKVDelegate(
        mmkv = mmkv,
        clazz = Int::class.java,
        key = "SPRING_VERSION_LAUNCH_COUNT",
        defaultValue = 0,
    )

    /** 已弹过的用户 id */
    private var mNotifiedUsers: NotifiedUsers by MMKVDelegate(
        mmkv = mmkv,
        clazz = NotifiedUsers::class.java,
        key = "NOTIFIED_USERS",
        defaultValue = NotifiedUsers(userIds = emptySet()),
    )

    fun isNotified(userId: Long): Boolean =
        mNotifiedUsers.userIds.contains(userId)

    fun markNotified(userId: Long) {
        // Replaces the whole set through the delegate; adding an id already present leaves the set
        // unchanged.
        mNotifiedUsers = mNotifiedUsers.copy(mNotifiedUsers.userIds + userId)
    }

    // —— 内部数据类型 ——
    data class NotifiedUsers(
        val userIds: Set<Long>,
    )

    // —— 远程接口 ——
    suspend fun getDialogUrl(): Result<String> {
        // 调接口获取状态
        val result = getRemoteApi().fetchStatus()
        /**
         * A failed fetch is returned with its original exception.
         */
        result.exceptionOrNull()?.let {
            return Result.failure(it)
        }
        val status = result.getOrNull() ?: return failureResult("server data error")

        // 用户没资格
        if (status.status != 0 && status.status != 5) {
            // Only status 0 or 5 passes. For example, status 3 fails here, and the message
            // includes the 3.
            return failureResult("用户没有权限，当前状态：${status.status}")
        }

        // 没有地址
        val url = status.webViewUrl ?: return failureResult("弹窗地址为空")
        return Result.success(url)
    }

    private fun getRemoteApi(): SpringFestVipApi {
        return SpringFestVipApi.api
    }

    /**
     * Wraps the message in an IllegalStateException, so callers see every local rejection as that
     * type.
     */
    private fun <T> failureResult(msg: String): Result<T> {
        return Result.failure(IllegalStateException(msg))
    }

}
