package com.lornera.lib_database.voice.enumeration

/** 语音格式枚举类 */
enum class VoiceFormatType {
    // 标题
    TITLE,
    // 文字
    TEXT,
    // 图片
    IMAGE
}
