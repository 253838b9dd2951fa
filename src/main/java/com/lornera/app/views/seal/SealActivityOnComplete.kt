/*
 * Forwards the panel's completion to the activity's onComplete, adding nothing.
 */
package com.lornera.app.views.seal

internal fun SealActivity.completeFromPanel() {
    onComplete()
}
