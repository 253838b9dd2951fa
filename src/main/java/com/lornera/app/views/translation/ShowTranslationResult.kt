/*
 * Shows a translation result by making the translation layout visible and loading its
 * originalTranslation text, then sets the caller's BooleanRef to true so the caller can see that a
 * result was shown.
 */
package com.lornera.app.views.translation

import androidx.core.view.isVisible
import com.lornera.lib_database.doc.entity.TranslationResult
import kotlin.jvm.internal.Ref

private fun TranslationActivity.showTranslationResult(
    translationResult: TranslationResult,
    isHave: Ref.BooleanRef,
) {
    vb.translationLy.isVisible = true
    vb.translationScroll.setText(translationResult.originalTranslation)
    isHave.element = true
}
