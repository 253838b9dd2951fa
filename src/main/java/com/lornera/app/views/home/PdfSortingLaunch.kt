/*
 * Imports PDF entries into the current user's root directory.
 */
package com.lornera.app.views.home

import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.usercenter.repo.UserRepo

class PdfSortingLaunch(
    private val activity: HomeActivity,
    private val entries: ArrayList<PdfEntry>
) {

    /**
     * 处理 PDF 排序页面返回的条目。
     * 它首先获取当前用户的本地ID，然后获取该用户的根目录，
     * 之后调用活动中的wxImport方法，将根目录ID和PDF条目列表传递给它。
     */
    suspend fun execute() {
        // If there is no user info, the id falls back to 0L.
        val uid = UserRepo.userInfo?.localId ?: 0L
        // The root must exist before wxImport, which needs its id.
        val root = activity.mDirRepo.findOrCreateRootDir(uid)
        activity.wxImport(root.id, entries)
    }
}
