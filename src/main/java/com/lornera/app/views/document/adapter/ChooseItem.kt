/*
 * Holds either a document or a directory as one sealed type, so a `when` over ChooseItem must
 * handle both cases.
 */
package com.lornera.app.views.document.adapter

import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.lib_database.doc.entity.OcrDirectory

sealed class ChooseItem {
    class Doc(val doc: DocumentBean) : ChooseItem()

    class Dir(val dir: OcrDirectory) : ChooseItem()
}
