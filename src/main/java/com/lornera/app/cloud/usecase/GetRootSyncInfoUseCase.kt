/*
 * Resolves the logged-in user's root directory on the IO dispatcher and returns its cached
 * SyncInfo, reporting anonymous or no-cache errors as failure values instead of throwing.
 */
package com.lornera.app.cloud.usecase

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.usercenter.bean.LoginResult
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.type.DataResult
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用户同步根目录信息获取用例
 *
 * - 未登录时返回匿名错误
 * - 根目录没有同步信息缓存时返回无缓存错误
 */
class GetRootSyncInfoUseCase {

    private fun getDirRepo(): DBDirRepo = DBDirRepo

    private fun getLoginResult(): LoginResult? = LoginRepo.loginResult
    private fun getSyncInfoDao(): SyncInfoDao = ScannerDatabaseHolder.getInstance().syncInfoDao()

    /**
     * All lookups run inside withContext(Dispatchers.IO), and each early return leaves only the
     * withContext block, producing a failure result.
     */
    suspend operator fun invoke(): DataResult<SyncInfo> = withContext(Dispatchers.IO) {

        // 获取当前登录用户
        val userResult = getLoginResult() ?: return@withContext DataResult.failure(SyncErrors.getAnonymousError())

        val userToken = userResult.localUserId

        val dirRepo = getDirRepo()
        // 获取根目录文件夹ID
        val rootDirId = dirRepo.findOrCreateRootDir(userToken).id
        val syncDirDao = getSyncInfoDao()
        val rootSyncInfo = syncDirDao.findByItemId(rootDirId) ?: return@withContext DataResult.failure(SyncErrors.getNoCacheError())

        DataResult.success(rootSyncInfo)
    }
}
