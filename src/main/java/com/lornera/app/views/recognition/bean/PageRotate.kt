/*
 * Bundles a page, its detail, an optional path, a rotation and a selection flag that starts true.
 */
package com.lornera.app.views.recognition.bean

import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

data class PageRotate(var page: OcrPage, var detail: OcrPageDetail, var path: String?, var rotate: Int, var isSelected: Boolean = true)
