/*
 * Describes one detected card: integer type, score and direct values, plus its DetectBox.
 */
package com.taldetia.core.yscore.card

import app.vision.DetectBox

data class CardResult(
    val type: Int,
    val score: Int,
    val direct: Int,
    val box: DetectBox
)
