/*
 * Saves data first, then calls complete.
 */
package com.lornera.app.views.translation

internal suspend fun TranslationActivity.saveAndComplete() {
    saveData()
    complete()
}
