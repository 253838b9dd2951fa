/*
 * Fetches the user's cloud space info from the server and keeps the last successful response in
 * MMKV as a fallback. getFromRemote is the only writer of that cache. get asks the server first
 * and can fall back to the cache. getCloudSpaceInfo reads the cache first unless forced, and goes
 * to the server when there is no cache.
 */
package com.lornera.app.cloud.repository

import cloud.sync.SpaceApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.net.bean.UserCloudInfo
import com.lornera.common.delegate.mmkv.MMKVDelegateNullable
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import com.tencent.mmkv.MMKV
import networkresult.toErrorState

/**
 * 云端空间信息 Repo
 */
object CloudSpaceRepo {

    /**
     * Delegated to MMKV under the key CloudSpaceInfo, so the value persists across process
     * restarts.
     */
    private var mCache: UserCloudInfo? by MMKVDelegateNullable<UserCloudInfo>(
        MMKV.mmkvWithID("Cloud240319"),
        UserCloudInfo::class.java,
        "CloudSpaceInfo"
    )

    /**
     * With useCacheIfFail, any server failure, including a success with no data, returns the
     * cached copy, or noCacheError when nothing is cached. The server's own error is then dropped.
     */
    suspend fun get(useCacheIfFail: Boolean = false): DataResult<UserCloudInfo> {
        return if (useCacheIfFail) {
            val dt = getFromRemote()
            dt.getOrNull()?.let { ur -> DataResult.success(ur) } ?: getCachedResult()
        } else {
            getFromRemote()
        }
    }

    /** forceUpdate asks the server; otherwise the stored copy is used while there is one. */
    suspend fun getCloudSpaceInfo(forceUpdate: Boolean): DataResult<UserCloudInfo> =
        if (forceUpdate) getFromRemote() else getCachedResult().takeIf { it.isSuccess } ?: getFromRemote()

    fun getCachedResult(): DataResult<UserCloudInfo> {
        val cache = mCache
        return cache?.let { space ->
            DataResult.success(space)
        } ?: DataResult.failure(SyncErrors.noCacheError)
    }

    /**
     * An HTTP success with null data gives serverDataError and leaves the cache unchanged. Only
     * non-null data overwrites it.
     */
    private suspend fun getFromRemote(): DataResult<UserCloudInfo> {
        val response = getApi().getSpaceInfo()
        return if (response is HttpResult.Success) {
            response.data?.let { data ->
                mCache = data
                DataResult.success(data)
            } ?: DataResult.failure(SyncErrors.serverDataError)
        } else {
            DataResult.failure(response.toErrorState())
        }
    }

    private fun getApi(): SpaceApi = SpaceApi.createService()
}
