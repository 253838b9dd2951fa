/*
 * Keeps the user's profile in a process-wide memory map backed by MMKV, storing each value as Gson
 * JSON under the same key it has in memory. Reads check memory first; on a miss they decode the
 * stored JSON and put the result into memory. getInfo can also fetch from the server through
 * handleResult, which fills both layers and posts UserInfoChanged. clearUserInfo removes the
 * profile from both layers and posts a null change, and the functions at the end only forward to
 * these members.
 */
package com.lornera.app.usercenter.repo

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.model.LoginResult
import com.lornera.app.model.UserInfo as OldUserInfo
import com.lornera.app.usercenter.bean.UserInfo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import com.tencent.mmkv.MMKV
import networkresult.toErrorState
import org.greenrobot.eventbus.EventBus
import app.usercenter.api.UserApi
import app.usercenter.UserCenterErrors
import app.usercenter.state.UserInfoState
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

object UserRepo {
    private val kv: MMKV = MMKV.mmkvWithID(Keys.mmkvId)

    private val memoryCache = mutableMapOf<String, Any>()

    /**
     * Fair read-write lock: userInfo reads under the read lock and clearUserInfo clears under the
     * write lock, while putCache and getInfo's cached path do not take it.
     */
    private val rwLock = ReentrantReadWriteLock(true)

    /**
     * Parsed from stored JSON on every access and never put into memoryCache; null when the key is
     * absent.
     */
    val loginInfo: LoginResult?
        get() = kv.getString(Keys.loginInfoKey, null)
            ?.let { GsonUtils.fromJson(it, LoginResult::class.java) }

    val userInfoJson: String?
        get() = kv.getString(Keys.userInfoRawKey, null)

    /**
     * Empty string when there is no profile or its id is null.
     */
    val userId: String
        get() = userInfo?.id ?: ""

    val userInfo: UserInfo?
        get() = rwLock.read {
            (memoryCache[Keys.userInfoKey] as? UserInfo)
                ?: decodeUserInfo(Keys.userInfoKey, UserInfo::class.java)
        }

    private val userApi: UserApi
        get() = (UserApi.create())

    /**
     * A Success with data stores it in both caches before notifying listeners, a Success with null
     * data becomes SERVER_DATA_ERROR, and any other result maps through toErrorState.
     */
    private fun handleResult(
        httpResult: HttpResult<UserInfo>,
        cacheKey: String
    ): DataResult<UserInfo> {
        return if (httpResult is HttpResult.Success) {
            val data = httpResult.data
            if (data != null) {
                putCache(cacheKey, data)
                EventBus.getDefault()
                    .post(UserInfoState.UserInfoChanged(data))
                DataResult.success(data)
            } else {
                DataResult.error(UserCenterErrors.SERVER_DATA_ERROR)
            }
        } else {
            DataResult.error(httpResult.toErrorState())
        }
    }

    private fun <T : Any> putCache(key: String, value: T) {
        memoryCache[key] = value
        kv.encode(key, GsonUtils.toJson(value))
    }

    /**
     * Any parse exception yields null and leaves memoryCache unchanged.
     */
    private fun decodeUserInfo(key: String, cls: Class<UserInfo>): UserInfo? =
        try {
            GsonUtils.fromJson(kv.decodeString(key) ?: "", cls)
                .also { memoryCache[key] = it }
        } catch (e: Exception) {
            null
        }

    // Without a refresh the cached info is used first; the server is asked only when logged in.
    suspend fun getInfo(tryRefresh: Boolean = true): DataResult<UserInfo> {
        if (tryRefresh && !LoginService.isLoggedIn()) {
            return DataResult.error(UserCenterErrors.NOT_LOGGED_IN)
        } else if (tryRefresh) {
            return if (LoginService.isLoggedIn()) {
                handleResult(userApi.getUserInfoV2(), Keys.userInfoKey)
            } else {
                DataResult.error(UserCenterErrors.NOT_LOGGED_IN)
            }
        } else {
            // The cast runs inside runCatching, so an entry of another type counts as a miss and
            // falls through to the server fetch instead of throwing.
            val cached = memoryCache[Keys.userInfoKey]
                ?: decodeUserInfo(Keys.userInfoKey, UserInfo::class.java)
            return kotlin.runCatching {
                cached as UserInfo
            }.getOrNull()?.let { DataResult.success(it) }
                ?: if (LoginService.isLoggedIn()) {
                    handleResult(userApi.getUserInfoV2(), Keys.userInfoKey)
                } else {
                    DataResult.error(UserCenterErrors.NOT_LOGGED_IN)
                }
        }
    }

    /**
     * Stores under the literal "UserInfo", which equals Keys.userInfoKey, so userInfo and
     * getInfo(false) return this value. Unlike handleResult, it posts no change event.
     */
    fun cacheUserInfo(oldInfo: OldUserInfo) {
        putCache(
            "UserInfo", UserInfo(
                oldInfo.avatar,
                null,
                oldInfo.email,
                oldInfo.gender,
                oldInfo.id,
                oldInfo.nickname,
                oldInfo.phone,
                oldInfo.roleId,
                oldInfo.status,
                oldInfo.username,
                "")
        )
    }

    /**
     * Clears every memoryCache entry, not only the profile. LOGIN_INFO stays in storage, so
     * loginInfo still returns it afterwards.
     */
    fun clearUserInfo() {
        rwLock.write {
            memoryCache.clear()
            kv.remove(Keys.userInfoKey)
            kv.remove(Keys.userInfoRawKey)
            EventBus.getDefault().post(UserInfoState.UserInfoChanged(null))
        }
    }

    // The same values and the same lookup, under the names the callers use.

    val instance: UserRepo get() = this

    @JvmName("userInfoOf")
    fun getUserInfo(): UserInfo? = userInfo

    @JvmName("userIdOf")
    fun getUserId(): String = userId

    @JvmName("loginInfoOf")
    fun getLoginInfo(): LoginResult? = loginInfo

    @JvmName("userInfoJsonOf")
    fun getUserInfoJson(): String? = userInfoJson

    suspend fun fetchUserInfo(tryRefresh: Boolean = true): DataResult<UserInfo> = getInfo(tryRefresh)

    suspend fun refreshUserInfo(tryRefresh: Boolean = true): DataResult<UserInfo> = getInfo(tryRefresh)

    suspend fun refreshVip(tryRefresh: Boolean): DataResult<UserInfo> = getInfo(tryRefresh)

    object Keys {
        const val mmkvId = "USER_INFO_MMKV"
        const val userInfoKey = "UserInfo"
        const val userInfoRawKey = "USER_INFO"
        const val loginInfoKey = "LOGIN_INFO"
    }
}
