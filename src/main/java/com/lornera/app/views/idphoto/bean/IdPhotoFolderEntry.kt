/*
 * Holds an OCR document with its path and subtype, plus a selection flag that defaults to false.
 */
package com.lornera.app.views.idphoto.bean

import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType

data class IdPhotoFolderEntry(
    var ocrDocument: OcrDocument,
    var path: String,
    var subType: OcrSubType,
    var isSelect: Boolean = false,
)
