/*
 * Signals pinyin observers by writing 1 to the view model's refreshPinyin.
 */
package com.lornera.app.views.document

internal fun refreshWaterMarkPinyin(activity: DocumentDetailsActivity) {
    activity.mViewModel.refreshPinyin.value = 1
}
