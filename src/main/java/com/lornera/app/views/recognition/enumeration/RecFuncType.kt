package com.lornera.app.views.recognition.enumeration

/**
 * RecFuncType 打开 跳转手机内文档   分享 跳转到第三方 翻译 只出现在摄像头中
 */
enum class RecFuncType {
    /**
     * Declaration order sets ordinals; append new values to keep existing ones.
     */
    NONE, OPEN, SHARE, TO_DOC_EXPORT, CARD, TO_LAND, TO_TRANSLATION, FINISH, BACK_PRESSED, TO_RE_RECOGNITION, TO_CHANGE_SPLIT_OR_HAND, TO_CHANGE_SPLIT_OR_FULL, CANCEL,
    PINYIN,
    TO_RE_TRANSLATION,
    PINYIN_TEXT_FINISH,
}
