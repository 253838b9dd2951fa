package com.lornera.app.assembleimages.model

/** Paper size of the saved pages. */
enum class PageSizeType {
    A4,
    A3
}
