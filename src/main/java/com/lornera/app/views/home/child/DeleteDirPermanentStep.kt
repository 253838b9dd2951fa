/*
 * Marks one directory deleted through DBDirService by wrapping its id in a one-element list, and
 * returns the service's result.
 */
package com.lornera.app.views.home.child

import com.lornera.app.document.service.DBDirService
import com.lornera.app.domain.entity.DirInfo

internal class DeleteDirPermanentStep(
    private val dirInfo: DirInfo,
) {

    suspend operator fun invoke(): Boolean {
        return DBDirService.markDirsDeleted(ids = listOf(dirInfo.id))
    }
}
