/*
 * On cancel, this removes the directory's id from DocLocationUtils and changes nothing else.
 */
package com.lornera.app.views.home.child

import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.views.export.contract.DocLocationUtils

internal class DeleteDirOnCancel(
    private val dirInfo: DirInfo
) {

    suspend operator fun invoke() {
        DocLocationUtils.remove(dirInfo.id)
    }
}
