/*
 * Signals a pinyin refresh by writing 1 to the view model's refreshPinyin.
 */
package com.lornera.app.views.document

internal fun DocumentDetailsActivity.refreshPinyinAction() {
    mViewModel.refreshPinyin.value = 1
}
