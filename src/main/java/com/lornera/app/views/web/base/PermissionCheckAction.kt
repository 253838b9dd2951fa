/*
 * Wraps an action as a permission-result callback that runs it only when permission is granted;
 * the permission list is ignored.
 */
package com.lornera.app.views.web.base

internal class PermissionCheckAction(
    private val action: () -> Unit
) : ((Boolean, MutableList<String>) -> Unit) {

    override fun invoke(granted: Boolean, permissions: MutableList<String>) {
        if (granted) {
            action.invoke()
        }
    }
}
