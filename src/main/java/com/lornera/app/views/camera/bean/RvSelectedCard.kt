/*
 * Holds a selectable card's title, checked and unchecked icon ids, card code and red-dot id.
 */
package com.lornera.app.views.camera.bean

data class RvSelectedCard(
    val name: String, val resIdCheckTrue: Int, val resIdCheckFalse: Int, val featureListCard: Int, val redDotId:String ="") {
    /**
     * Reorders arguments: cardCode becomes featureListCard and cardTypeCode becomes redDotId.
     */
    constructor(cardCode: Int, cardTitle: String, iconId: Int, uncheckedIconId: Int, cardTypeCode: String = "") :
        this(cardTitle, iconId, uncheckedIconId, cardCode, cardTypeCode)
}
