/*
 * Refreshes the activity after the translation screen returns. It reloads the document from the
 * repository, and if the result reports success, it takes the new target language and reloads all
 * data behind a loading indicator.
 */
package com.lornera.app.views.recognition

import com.lornera.app.views.translation.contract.TranslationActivityResultContract

/**
 * **********************************************************************
 * 翻译结果处理器
 *
 * 处理翻译结果回调后的数据刷新
 * ***********************************************************************
 */
internal class TranslationResultHandler(
    private val activity: RecognitionTranslationActivity,
    private val result: TranslationActivityResultContract.Companion.Result?
) {
    suspend operator fun invoke() {
        // When the query finds nothing for mDocId, the in-memory document is kept, so this step
        // does not clear mDoc.
        activity.mDoc =
            activity.mDocRepo.queryDocument(activity.mDocId) ?: activity.mDoc
        // A null result, or one whose flag is false, leaves the document reload as the only
        // effect.
        result?.apply {
            if (this.result) {
                activity.mTarget = target
                activity.showLoading(false)
                // mTarget is set before getAllData, so the completion block shows the new
                // language.
                activity.getAllData {
                    activity.setLanguageRight(activity.mTarget)
                    activity.hideLoading()
                    activity.setIndexPage()
                }
            }
        }
    }
}
