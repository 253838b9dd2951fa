/*
 * Plain value holder that groups a list position, an index list and a RecEntrance, with no
 * behavior.
 */
package com.lornera.app.views.document.bean

import com.lornera.app.views.recognition.enumeration.RecEntrance

data class Identify(
    val position: Int,//需要条拍证件列表对应的图片列表中的position
    val singleIndex: ArrayList<Int>,//条拍的识别结果在图片列表中的索引数组
    val entrance: RecEntrance//条拍的证件类型
)
