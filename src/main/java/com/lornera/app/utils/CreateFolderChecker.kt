/*
 * Gates folder creation for non-VIP users. A coroutine on the main dispatcher runs createAction
 * only in three cases: the VIP check is off, the user is a VIP, or the user has fewer than
 * maxItems folders. Otherwise it opens the login page, shows a toast asking to empty the recycle
 * bin, or opens the VIP page.
 */
package com.lornera.app.utils

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.vip.VipManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CreateFolderChecker {

    const val maxItems = 10

    private val dirRepo
        get() = DBDirRepo

    fun check(activity: Context, createAction: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            if (!BuildInfo.isVipCheckEnabled()) {
                createAction.invoke()
                return@launch
            }

            if (!LoginService.isLoggedIn()) {
                VipManager.openLoginPage(activity)
                return@launch
            }

            if (VipManager.isVip()) {
                createAction.invoke()
                return@launch
            }

            val loginResult = LoginRepo.getLoginResult()!!
            val localUserId = loginResult.localUserId
            // Folders in state 0 and 1; those in state 1 are in the recycle bin
            val allItems = withContext(Dispatchers.IO) { dirRepo.listDirsByStates(localUserId, arrayListOf(0, 1)) }
            // Recycle-bin folders are counted inside allItems as well, so this more specific check
            // must come first. With 10 binned folders the toast is shown, while 3 binned plus 7
            // active (total 10) opens the VIP page.
            val itemsInRecycleBin = allItems.filter { it.state == 1 }

            if (itemsInRecycleBin.size >= maxItems) {
                ToastInstanceUtils.showToastLong(StringUtils.getString(R.string.create_folder_delete_item_in_recycle_bin))
                return@launch
            }

            if (allItems.size >= maxItems) {
                VipManager.openVipPage(activity)
                return@launch
            }

            createAction.invoke()
        }
    }
}
