/*
 * Wraps the activity's clickWaterMark call as a no-argument function value.
 */
package com.lornera.app.views.document

class ClickWaterMarkSelection(private val activity: DocumentDetailsActivity): () -> Unit {
    override fun invoke() {
        activity.clickWaterMark()
    }
}
