/*
 * Holds one translation result: its online id, change and save flags, and text.
 */
package com.lornera.app.views.recognition.bean

data class RecognizeTranslationResult(

    /**
     * 在线翻译Id
     */
    var tId: Long,

    /**
     * 用户是否修改过语言
     */
    var isChange: Boolean,

    /**
     * 用户是否保存过语言
     */
    var isSave: Boolean,

    /**
     * 指定语言文字结果
     */
    var text: String
)
