/*
 * Runs the checks needed before a cloud sync on the IO dispatcher and returns the first failure as
 * an ErrorInfo, or ErrorInfo.EMPTY once every check passes. The checks run in a fixed order:
 * connectivity, login, a non-zero local user id, then fetching the remote root directory and
 * binding it to that user through DirService. The bind step needs both the network and the user
 * id, so it comes last.
 */
package com.lornera.app.cloud.usecase

import cloud.sync.DirectoryApi
import com.blankj.utilcode.util.NetworkUtils
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.service.DirService
import com.lornera.app.usercenter.repo.LoginRepo
import app.common.ErrorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SyncPreCheckUseCase {

    suspend operator fun invoke(): ErrorInfo = withContext(Dispatchers.IO) {
        // 1. 是否联网
        if (!NetworkUtils.isConnected()) {
            return@withContext SyncErrors.noNetworkError
        }
        // 2. 是否已经登录
        val loginResult = LoginRepo.getLoginResult() ?: return@withContext SyncErrors.notLoginError
        // A login result whose localUserId is 0 counts as anonymous and is rejected before any
        // network request is made.
        if (loginResult.localUserId == 0L) {
            return@withContext SyncErrors.anonymousError
        }
        // 3. 判断根目录绑定
        val userId = loginResult.localUserId
        if (!bindRootDir(userId)) {
            return@withContext SyncErrors.bindRootError
        }
        return@withContext ErrorInfo.EMPTY
    }

    private suspend fun bindRootDir(userId: Long): Boolean {
        val rootDirResult = getCloudApi().getRootDirectory()
        // A failed request and a successful one with no directory both give false, so the caller
        // reports bindRootError either way.
        if (rootDirResult.isFailure()) {
            return false
        }
        val rootDir = rootDirResult.getOrNull() ?: return false
        return getDirService().bindRootDir(userId, rootDir)
    }

    fun getCloudApi() = DirectoryApi.createService()

    fun getDirService() = DirService
}
