/*
 * Runs the confirmed delete of one directory in order: it touches the directory record on IO,
 * refreshes the list, shows a success toast, and then removes the directory id from
 * DocLocationUtils.
 */
package com.lornera.app.views.home.child

import com.lornera.app.R
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.views.export.contract.DocLocationUtils
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteDirConfirm(
    private val delegate: DocDelegate,
    private val dirInfo: DirInfo,
) {

    suspend operator fun invoke() {
        // withContext suspends until the touch completes, so the refresh below starts only
        // afterwards.
        withContext(Dispatchers.IO) {
            TouchDirInfoOnDelete(
                delegate = delegate,
                dirInfo = dirInfo,
            )()
        }

        delegate.refreshData(true, false)

        val message = delegate.context?.resources?.getString(R.string.doc_delete_success)
        ToastInstanceUtils.showToast(message)

        DocLocationUtils.remove(dirInfo.id)
    }
}
