/*
 * Forwards the directory to the delegate repository's touchDirInfo and returns its result;
 * DeleteDirConfirm calls it on IO.
 */
package com.lornera.app.views.home.child

import com.lornera.app.domain.entity.DirInfo

internal class TouchDirInfoOnDelete(
    private val delegate: DocDelegate,
    private val dirInfo: DirInfo,
) {

    suspend operator fun invoke(): Boolean {
        return delegate.mDirRepo.touchDirInfo(dirInfo)
    }
}
