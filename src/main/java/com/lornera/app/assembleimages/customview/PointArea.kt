package com.lornera.app.assembleimages.customview

/** The part of the selected image a touch lands on. */
enum class PointArea {
    None,
    DeleteButton,
    EditSizeButton,
    SelectedImage
}
