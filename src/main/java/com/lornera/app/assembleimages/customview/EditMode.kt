package com.lornera.app.assembleimages.customview

/**
 * Free: the selected image can be moved, scaled, turned and deleted; FixedLayout: images keep
 * their cells and a dragged image swaps places with the one it is dropped on.
 */
enum class EditMode {
    Free,
    FixedLayout
}
