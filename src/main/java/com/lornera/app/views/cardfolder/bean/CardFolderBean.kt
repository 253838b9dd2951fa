/*
 * Holds an OCR document with its subtype and a mutable selection flag.
 */
package com.lornera.app.views.cardfolder.bean

import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.type.OcrSubType

data class CardFolderBean(var ocrDocument: OcrDocument, var subType: OcrSubType, var isSelect : Boolean = false)
