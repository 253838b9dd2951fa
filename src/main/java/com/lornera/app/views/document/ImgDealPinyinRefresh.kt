/*
 * Signals a pinyin refresh by setting the view model's refreshPinyin value to 1.
 */
package com.lornera.app.views.document

fun DocumentDetailsActivity.imgDealPinyinRefresh() {
    mViewModel.refreshPinyin.value = 1
}
