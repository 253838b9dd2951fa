/*
 * Opens a directory by starting the delegate's folder launcher with a contract parameter built
 * from the directory's id.
 */
package com.lornera.app.views.home.child

import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.views.document.contract.DocFolderActivityResultContract

class OpenDirAction(private val dir: DirInfo, private val delegate: DocDelegate) {
    fun run() {
        val param = DocFolderActivityResultContract.Param(dir.id)
        delegate.mFolderLauncher.launch(param)
    }
}
