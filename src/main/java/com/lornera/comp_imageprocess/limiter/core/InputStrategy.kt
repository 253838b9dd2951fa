package com.lornera.comp_imageprocess.limiter.core

/** Which limits a picture is brought within: imported, filtered, final page, ID photo. */
enum class InputStrategy {
    EXTERNAL,
    FILTER,
    FINAL,
    ID_PHOTO
}
