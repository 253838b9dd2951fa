package com.lornera.common.constants

/**
 * How a crop's border is found again on the crop screen: as a document (border detection) or as a
 * card (card detection).
 */
enum class DetectBorderMode {
    DOC,
    CARD
}
