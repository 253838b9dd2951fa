/*
 * Hands the activity's openSeal call to a no-argument function slot.
 */
package com.lornera.app.views.document

class DocumentDetailsOpenSealAction(private val activity: DocumentDetailsActivity) :
    Function0<Unit> {
    override operator fun invoke() {
        activity.openSeal()
    }
}
