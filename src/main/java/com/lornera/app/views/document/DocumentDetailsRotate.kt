/*
 * Setting refreshPinyin to 1 notifies anything observing that value after rotation.
 */
package com.lornera.app.views.document

fun DocumentDetailsActivity.refreshPinyinAfterRotate() {
    mViewModel.refreshPinyin.value = 1
}
