/*
 * Creates directory name with the caller-given id under the delegate's root directory, read at
 * call time, and returns the service's Boolean result.
 */
package com.lornera.app.views.home.child

import com.lornera.app.document.service.DBDirService
import com.lornera.app.usercenter.repo.UserRepo

internal class CreateDirOk(
    private val name: String,
    private val delegate: DocDelegate,
    private val id: Long,
) {

    suspend operator fun invoke(): Boolean {
        val rootDir = delegate.mRootDir
        // Falls back to 0L when there is no user info or no local id.
        val userId = UserRepo.getUserInfo()?.localId ?: 0L

        return DBDirService.createDirectory(
            name = name,
            parentDirId = rootDir.id,
            userId = userId,
            id = id,
        )
    }
}
