package com.lornera.app.assembleimages.model

/**
 * How the pictures are arranged on the pages: [perPage] pictures each, in [columns] columns.
 * Card layouts place each picture at the size of an ID card (85.6 x 54 mm).
 */
enum class LayoutType(val perPage: Int, val columns: Int, val card: Boolean = false) {
    IMAGE_2(2, 1),
    IMAGE_3(3, 1),
    IMAGE_4(4, 2),
    IMAGE_6(6, 2),
    IMAGE_8(8, 2),
    CARD_MERGE(2, 1, true),
    CARD_SINGLE(1, 1, true)
}
