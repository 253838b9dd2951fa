/*
 * Returns the server card-pack directory id for the logged-in user, reading a per-user cache first
 * and otherwise making one network call whose result is written back to that cache.
 */
package com.lornera.app.cloud.usecase

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.repository.CardPackBindRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.type.DataResult
import networkresult.toErrorState
import cloud.sync.DirectoryApi

class GetServerCardPackDirIdUseCase {

    private fun getDirIdCache(): CardPackBindRepo = CardPackBindRepo
    private fun getCardPackApi(): DirectoryApi = DirectoryApi.createService()
    private fun getUserRepo(): LoginRepo = LoginRepo

    suspend operator fun invoke(): DataResult<String> {

        val userResult = getUserRepo().loginResult ?: return DataResult.failure(SyncErrors.getAnonymousError())
        val userToken = userResult.localUserId

        // 先从缓存中读取，缓存数据不为空则直接返回
        val cacheId = getDirIdCache().getServerCardPackDirId(userToken)
        if (cacheId != null)
            return DataResult.success(cacheId)

        // 缓存数据为空，需要从服务器获取
        val httpResult = getCardPackApi().getCardDirectory()

        // A non-failed response with a null body is still reported as a server-data error; only a
        // non-null body is cached.
        return if (!httpResult.isFailure()) {

            val dirInfo = httpResult.getOrNull() ?: return with (SyncErrors) {
                DataResult.failure(getServerDataError())
            }

            getDirIdCache().setServerCardPackDirId(userToken, dirInfo.id)
            DataResult.success(dirInfo.id)

        } else {
            // Network failures go through toErrorState and nothing is cached, so the next call
            // repeats the request.
            DataResult.failure(httpResult.toErrorState())
        }
    }
}
