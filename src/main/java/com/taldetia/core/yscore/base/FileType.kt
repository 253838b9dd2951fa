package com.taldetia.core.yscore.base

/** A file's type as the base engine detects it from the file's first bytes; [value] is its code. */
enum class FileType(val value: Int) {
    UNKNOWN(0),
    JPEG(1),
    PNG(2),
    BMP(3),
    GIF(4),
    WEBP(5),
    TIFF(6),
    PDF(7);

    companion object {
        /** The type of an engine code; unreadable files and unknown codes are [UNKNOWN]. */
        fun fromValue(value: Int): FileType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
