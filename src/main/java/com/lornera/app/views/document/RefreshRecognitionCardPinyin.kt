/*
 * Signals a pinyin refresh by posting 1 to refreshPinyin.
 */
package com.lornera.app.views.document

fun DocumentDetailsActivity.refreshRecognitionCardPinyin() {
    mViewModel.refreshPinyin.value = 1
}
