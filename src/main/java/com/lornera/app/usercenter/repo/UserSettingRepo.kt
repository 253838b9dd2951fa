/*
 * Serves the user's settings from an in-memory field first, then from an MMKV-backed delegated
 * property, then from the server. A successful fetch fills both local layers. The save functions
 * patch whichever local copies exist, send the server a bean built with only the changed field,
 * and return the server's error state.
 */
package com.lornera.app.usercenter.repo

import com.lornera.app.usercenter.bean.UserSettingBean
import com.lornera.common.delegate.mmkv.MMKVDelegateNullable
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import com.tencent.mmkv.MMKV
import app.common.ErrorInfo
import networkresult.toErrorState
import app.usercenter.api.UserApi
import app.usercenter.UserCenterErrors

object UserSettingRepo {
    private val settingStore = MMKVDelegateNullable<UserSettingBean>(
        MMKV.mmkvWithID("UserCenter240319"),
        UserSettingBean::class.java,
        "UserSettingBean"
    )

    /**
     * Reads and writes go through settingStore. localCache is a separate in-memory copy that
     * getLocalCache never fills, so get() reads the store on each call until a remote fetch sets
     * localCache.
     */
    private var mLocalCache: UserSettingBean? by settingStore
    private var localCache: UserSettingBean? = null

    suspend fun get(): DataResult<UserSettingBean> {
        val cache = localCache ?: getLocalCache()
        return if (cache != null) {
            DataResult.success(cache)
        } else getFromRemote()
    }

    /**
     * Same lookup as get() but without network access; a miss yields DATA_NOT_FOUND.
     */
    val cached: DataResult<UserSettingBean>
        get() {
            val cache = localCache ?: getLocalCache()
            return if (cache != null) {
                DataResult.success(cache)
            } else DataResult.error(UserCenterErrors.DATA_NOT_FOUND)
        }

    suspend fun getFromRemote(): DataResult<UserSettingBean> {
        return (remoteApi.getUserSetting())
            .let {
                if (it is HttpResult.Success) {
                    it.data
                        ?.let { res ->
                            localCache = res
                            setLocalCache(res)
                            DataResult.success(res)
                        } ?: DataResult.error(UserCenterErrors.SERVER_DATA_ERROR)
                } else {
                    DataResult.error(it.toErrorState())
                }
            }
    }

    suspend fun saveAllowSyncCardPack(value: Boolean): ErrorInfo {
        // true is stored as 1 and false as 0. Each local copy is updated only if it exists; with
        // nothing stored, null is written back. Local values change before the server call and
        // stay changed whatever the server returns.
        localCache = localCache?.copy(syncCard = if (value) 1 else 0)
        setLocalCache(getLocalCache()?.copy(syncCard = if (value) 1 else 0))
        return remoteApi.updateUserSetting(UserSettingBean(syncCard = if (value) 1 else 0)).toErrorState()
    }

    suspend fun saveSyncOption(value: Int): ErrorInfo {
        localCache = localCache?.copy(syncOpts = value)
        setLocalCache(getLocalCache()?.copy(syncOpts = value))
        return remoteApi.updateUserSetting(UserSettingBean(syncOpts = value)).toErrorState()
    }

    /**
     * A new UserApi is created on each access.
     */
    private val remoteApi: UserApi
        get() = (UserApi.create())

    private fun setLocalCache(bean: UserSettingBean?) {
        mLocalCache = bean
    }

    private fun getLocalCache(): UserSettingBean? {
        return mLocalCache
    }
}
