package com.lornera.app.views.home.child

import com.lornera.app.rennonix.config.PdfEntry
import d7.a_2
import java.util.ArrayList

/**
 * 文件导入Type
 */
class FileImportType : a_2<ArrayList<PdfEntry>?>() {
}
