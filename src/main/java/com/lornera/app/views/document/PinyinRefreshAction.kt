/*
 * Asks the view model to refresh pinyin by setting refreshPinyin to 1.
 */
package com.lornera.app.views.document

class PinyinRefreshAction (private val activity: DocumentDetailsActivity){
    fun run(){
        activity.mViewModel.refreshPinyin.value = 1
    }
}
