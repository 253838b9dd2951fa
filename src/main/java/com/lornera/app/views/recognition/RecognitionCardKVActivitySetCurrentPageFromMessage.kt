package com.lornera.app.views.recognition

import app.event.MessageEvent

/**
 * 名片识别事件总线回调,用于更新翻页时候的header上的当前页数
 * */
fun RecognitionCardKVActivity.setCurrentPageFromMessage(event: MessageEvent){
  // 页码
  setCurrent(-1, event.message!!.toInt(), mRecognizeResults.size)
}
