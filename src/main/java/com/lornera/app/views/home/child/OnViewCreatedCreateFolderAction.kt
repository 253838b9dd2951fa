/*
 * No-argument callback that forwards to the delegate's onCreateFolderClick.
 */
package com.lornera.app.views.home.child

internal class OnViewCreatedCreateFolderAction(
    private val delegate: DocDelegate
) : () -> Unit {
    override fun invoke() {
        delegate.onCreateFolderClick()
    }
}
