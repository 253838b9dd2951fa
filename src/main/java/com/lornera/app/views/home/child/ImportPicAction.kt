/*
 * Exposes album import as a plain function value, with an empty source tag.
 */
package com.lornera.app.views.home.child

internal class ImportPicAction(private val delegate: HomeDelegate) : () -> Unit {
    override fun invoke() {
        delegate.toImportPic("", true)
    }
}
