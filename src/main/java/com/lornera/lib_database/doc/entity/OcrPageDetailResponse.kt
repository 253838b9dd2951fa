/*
 * Stores, as a Room table keyed by id, the text returned by a server for one page detail, both the
 * raw multi-line JSON and the laid-out paragraph content. The parsed layout, route and recognition
 * objects live only in memory beside these columns.
 */
package com.lornera.lib_database.doc.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.lornera.document.document.data.PageLayout
import com.lornera.document.document.data.PageRoute
import com.lornera.lib_database.doc.bean.card.RecognitionCard
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import com.lornera.lib_database.doc.bean.text.RecognitionTxt

/**
 * description 接口返回的数据记录表
 */
@Entity
data class OcrPageDetailResponse(
    @PrimaryKey
    /**主键*/
    var id: Long,
    /**pagerDetailId*/
    var pageDetailId: Long,
    /**行式文本（多行）服务端直接返回的json字符串*/
    var rawData: String? = null,
    /**排版段落 保存内容*/
    var formatData: String? = null,
    /**是否已添加到调整表*/
    var isRequest: Int = -1,
    /**是否为空*/
    var isEmpty: Int = 0
) {

    /**
     * Gives an empty record: id and pageDetailId 0, both strings null, isRequest -1, isEmpty 0.
     */
    constructor() : this(0, 0)

    /**
     * Room does not persist this or the fields below, so a loaded row has them null until code
     * fills them.
     */
    @Ignore
    var pageLayout: PageLayout? = null

    @Ignore
    var pageRoute: PageRoute? = null

    @Ignore
    var recognitionInvoice: RecognitionInvoice? = null

    @Ignore
    var recognitionTxt: RecognitionTxt? = null

    @Ignore
    var recognitionCard: RecognitionCard? = null
}
