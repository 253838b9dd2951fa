/*
 * Cancels the running work, then shows the 10204 error message as a toast.
 */
package com.lornera.app.views.recognition

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

/**
 * 名片识别事件总线回调,取消当前任务并提示错误信息
 * */
fun RecognitionCardKVActivity.showRec10204Message(){
  workCancel()
  ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
}
