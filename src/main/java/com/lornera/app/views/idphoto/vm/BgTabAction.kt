/*
 * Wraps EditIdPhotoUIVm.onClickBgAction as a no-argument function object, for passing as a
 * callback.
 */
package com.lornera.app.views.idphoto.vm

private class BgTabAction(private val self: EditIdPhotoUIVm) : () -> Unit {
    override fun invoke() = self.onClickBgAction()
}
