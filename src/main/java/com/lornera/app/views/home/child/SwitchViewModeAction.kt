/*
 * Persists the chosen list style for the delegate's root directory through the directory service,
 * returning the service's success flag.
 */
package com.lornera.app.views.home.child

import com.lornera.app.views.home.bean.DocumentListStyle

class SwitchViewModeAction(
    private val delegate: DocDelegate,
    private val listStyle: DocumentListStyle
) {
    suspend fun run(): Boolean {
        return delegate.mDirService.updateStyle(delegate.mRootDir, listStyle)
    }
}
