package com.lornera.rsalgorithm

import com.lornera.app.views.edit.bean.CardInfoBean
import kotlin.math.min

/**
 * Pixel density of a card picture: how many pixels of a [width] x [height] picture of a card of
 * [cardType] (4001..4013) stand for a tenth of a millimetre of the card, the unit of the page
 * layouts (an A4 page is 2100 x 2970 tenths). A type with no card size gives 1.
 */
class CardDpiConverter(width: Int, height: Int, cardType: Int) {

    /** Pixels per tenth of a millimetre on an A4 page. */
    val a4Scale: Float

    /** Pixels per tenth of a millimetre on an A3 page (the same density: the page is larger). */
    val a3Scale: Float

    init {
        val card = CardInfoBean.getCardInA4Size(cardType)
        a4Scale = if (card.width > 0 && card.height > 0) {
            min(width / card.width.toFloat(), height / card.height.toFloat())
        } else {
            1f
        }
        a3Scale = a4Scale
    }
}
