/*
 * Hands out STS temporary credentials for the signed-in user and keeps one credential per user id
 * in an in-memory concurrent map. get reads the login user id and returns the cached credential
 * while isExpired says it is still usable. Otherwise it calls getFromRemote, which asks SpaceApi
 * and stores any non-null result under that id.
 */
package com.lornera.app.cloud.factory

import cloud.sync.SpaceApi
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.type.DataResult
import com.lornera.common.utils.DateUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_cloudstorage.model.STSCredential
import networkresult.toErrorState
import java.util.concurrent.ConcurrentHashMap

object STSCredentialFactory {

    // 缓存已获取的凭证（key: userId）
    private val credentialCache = ConcurrentHashMap<String, STSCredential>()

    // region 公共方法

    /**
     * 获取 STS 临时凭证
     * 1. 查缓存，若有且未过期，直接返回
     * 2. 无缓存或已过期，调用远程服务获取
     * 3. 将获取到的凭证（含过期时间）存入缓存
     */
    suspend fun get(): DataResult<STSCredential> {
        // 1. 获取用户 ID 作为缓存 key
        val cacheKey = getCurrentUserId()
            ?: return DataResult.error(SyncErrors.getNotLoginError())

        // 2. 查缓存
        val cached = credentialCache[cacheKey]
        // An expired entry is not removed here. It stays in the map until a successful remote
        // fetch overwrites it, so a failed refresh returns the error and leaves the stale entry in
        // place.
        if (cached != null && !isExpired(cached.expiration)) {
            return DataResult.success(cached)
        }

        // 3. 无缓存或已过期，调用远程 API 获取
        return getFromRemote(cacheKey)
    }

    // endregion

    /**
     * 从远程服务获取 STS 凭证
     */
    private suspend fun getFromRemote(cacheKey: String): DataResult<STSCredential> {
        val service = getRemoteService()
        val result = service.getStsCredential()

        // Any result that is not Success becomes an error state, and no cached value is returned
        // as a fallback.
        return when (result) {
            is HttpResult.Success -> {
                val data = result.data
                // A success with a null body is reported as a server data error, and nothing is
                // cached.
                if (data != null) {
                    // 存入缓存
                    credentialCache[cacheKey] = data
                    DataResult.success(data)
                } else {
                    // API 返回成功但无数据
                    DataResult.error(SyncErrors.getServerDataError())
                }
            }

            else -> {
                // 请求未成功
                DataResult.error(result.toErrorState())
            }
        }
    }

    /**
     * 获取远程云存储服务实例
     */
    fun getRemoteService(): SpaceApi {
        return SpaceApi.createService()
    }

    /**
     * 获取当前用户 ID
     */
    fun getCurrentUserId(): String? {
        return getUserRepository().getLoginResult()?.user_id
    }

    /**
     * 获取用户仓库实例
     */
    fun getUserRepository(): LoginRepo {
        return LoginRepo
    }

    /**
     * 判断凭证是否过期
     * 在过期时间前 150000ms（约2.5分钟）视为已过期
     * @param expirationUtc UTC 格式的过期时间字符串 (yyyy-MM-dd'T'HH:mm:ss'Z')
     */
    fun isExpired(expirationUtc: String): Boolean {
        // 将 UTC 时间字符串转为时间戳
        val expirationTimestamp = DateUtils.dateToTimestamp(
            expirationUtc,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "UTC"
        )
        // 提前刷新缓冲：减去 150000ms
        val expirationWithBuffer = expirationTimestamp - 150000
        // Example: an expiration of 12:00:00Z counts as expired from 11:57:30 UTC onward, because
        // 150000 ms (150 s) is subtracted before the comparison.
        return TimeUtils.now() > expirationWithBuffer
    }
}
