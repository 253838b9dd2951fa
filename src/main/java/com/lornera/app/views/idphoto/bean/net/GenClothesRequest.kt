/*
 * Immutable request holding two ids, a clothes id and background settings; backMode defaults to 0.
 */
package com.lornera.app.views.idphoto.bean.net

data class GenClothesRequest(

    val outRequestId: String,
    val mtGenerateId: String,
    val clothesId: Int,
    val backColor: String,
    val backMode: Int = 0       // 背景模式，默认为 0
)
