/*
 * Holds two lists that may each be null, so callers must check for null separately from empty.
 */
package com.lornera.app.views.idphoto.bean.net

data class FailedItemList(
    val BodyInfo: List<BodyInfo>?,
    val FaceMustache: List<FaceMustache>?
)
