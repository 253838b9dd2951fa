/*
 * A no-argument callback that returns the activity to its index page, hides loading, and runs the
 * stored function type again.
 */
package com.lornera.app.views.recognition

import com.lornera.app.views.recognition.enumeration.RecFuncType

internal class GiveUpRetryAction(
    private val activity: RecognitionTranslationActivity,
    private val recognitionTxtType: RecFuncType
) : () -> Unit {

    override fun invoke() {
        activity.setIndexPage()
        activity.hideLoading()
        activity.execute(recognitionTxtType)
    }
}
