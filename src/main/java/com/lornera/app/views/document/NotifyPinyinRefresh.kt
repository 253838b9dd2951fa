/*
 * Signals the view model to reload the pinyin content of the current document.
 */
package com.lornera.app.views.document

internal suspend fun DocumentDetailsActivity.notifyPinyinRefresh() {
    mViewModel.refreshPinyin.value = 1
}
