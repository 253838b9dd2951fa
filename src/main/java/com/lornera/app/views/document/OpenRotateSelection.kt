/*
 * Wraps the activity's openRotate call as a no-argument function value.
 */
package com.lornera.app.views.document

class OpenRotateSelection(private val activity: DocumentDetailsActivity): () -> Unit {
    override fun invoke() {
        activity.openRotate()
    }
}
