/*
 * Wraps the activity's openSeal call as a no-argument function value.
 */
package com.lornera.app.views.document

class OpenSealSelection(private val activity: DocumentDetailsActivity): () -> Unit {
    override fun invoke() {
        activity.openSeal()
    }
}
