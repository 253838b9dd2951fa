/*
 * Finds or creates the root directory for the current user's localId, using 0 when the user info
 * or its localId is null, and stores it in the shared reference.
 */
package com.lornera.app.views.camera

import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.lib_database.doc.entity.OcrDirectory
import kotlin.jvm.internal.Ref

class RootDirectoryLoader(
    private val rootDirectory: Ref.ObjectRef<OcrDirectory>,
    private val activity: OcrCameraActivity
) {
    suspend fun load() {
        rootDirectory.element = activity.mDirRepo.findOrCreateRootDir(UserRepo.instance.userInfo?.localId ?: 0L)
    }
}
