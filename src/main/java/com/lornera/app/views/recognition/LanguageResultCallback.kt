/*
 * No-argument callback that hides the loading indicator, shows the activity's current target
 * language on the right, and then refreshes the index page.
 */
package com.lornera.app.views.recognition

/**
 * **********************************************************************
 * 语言选择回调
 * ***********************************************************************
 */
internal class LanguageResultCallback(private val activity: RecognitionTranslationActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
        activity.setLanguageRight(activity.mTarget)
        activity.setIndexPage()
    }
}
