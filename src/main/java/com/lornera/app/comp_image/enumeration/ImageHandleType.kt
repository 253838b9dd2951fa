package com.lornera.app.comp_image.enumeration

/**
 * How ImageController handles an imported or shot picture: where it came from (CAMERA_ or
 * ALBUM_), what it is (a normal page, a card, a spliced card) and how its border is cut (AUTO
 * detected, A4, NONE); SEAL, HEAD and FEED_BACK pictures are only scaled down.
 */
enum class ImageHandleType {
    CAMERA_NORMAL_AUTO,
    CAMERA_NORMAL_A4,
    CAMERA_NORMAL_NONE,
    CAMERA_CARD_0,
    CAMERA_SPLICE_CARD_0,
    ALBUM_NORMAL_AUTO,
    ALBUM_NORMAL_A4,
    ALBUM_NORMAL_NONE,
    ALBUM_CARD_0,
    ALBUM_SPLICE_CARD_0,
    SEAL,
    HEAD,
    FEED_BACK
}
