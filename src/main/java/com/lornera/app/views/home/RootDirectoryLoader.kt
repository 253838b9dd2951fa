/*
 * Returns the current user's root directory from HomeActivity's mDirRepo, creating it when absent.
 */
package com.lornera.app.views.home

import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.lib_database.doc.entity.OcrDirectory

class RootDirectoryLoader(private val activity: HomeActivity) {

    /**
     * 异步加载用户的根目录信息。
     *
     * 此函数为挂起函数，根据当前登录用户的 ID 获取对应的根目录。
     *
     * @return 返回一个 [OcrDirectory] 对象，表示用户的根目录实体。
     */
    suspend fun load(): OcrDirectory {
        // If userInfo is null, user id 0L is used.
        return activity.mDirRepo.findOrCreateRootDir(UserRepo.userInfo?.localId ?: 0L)
    }
}
