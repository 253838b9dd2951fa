/*
 * Handles the rename-folder dialog's confirm: an unchanged name just closes the dialog, and a name
 * already used by a listed folder shows a failure toast and leaves the dialog open. Any other name
 * is renamed on the IO dispatcher, and on success the delegate refreshes its data and shows a
 * success toast.
 */
package com.lornera.app.views.home.child

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lornera.app.R
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RenameDirConfirmListener(
    private val oldName: String, private val delegate: DocDelegate, private val dir: DirInfo
) : CommonEditDialog.ClickListener {
    override fun doConfirm(newName: String) {
        if (oldName == newName) {
            CommonEditDialogManager.dismiss()
            KeyboardUtils.hideSoftInput(delegate.activity)
            return
        }
        // 判断是否有相同名称的文件夹，如果有，弹窗提示
        for (dirInfo in delegate.mItemListState.value.dirList) {
            // The match is exact and case-sensitive.
            if (dirInfo.name.value == newName) {
                ToastInstanceUtils.showToast(
                    delegate.getString(R.string.rename_fail)
                )
                return
            }
        }
        delegate.lifecycleScope.launch {
            val flag = withContext(Dispatchers.IO) {
                delegate.mDirService.rename(dir, newName)
            }
            if (flag) {
                delegate.refreshData(true, false)
                ToastInstanceUtils.showToast(
                    delegate.requireContext().resources.getString(R.string.rename_success)
                )
            }
        }
        // Dismissal runs right after the launch, before the rename finishes; a rename returning
        // false shows no toast and triggers no refresh.
        CommonEditDialogManager.dismiss()
        KeyboardUtils.hideSoftInput(delegate.activity)
    }
}
