package com.lornera.app.views.home.child

import com.lornera.app.comp_pdf.config.PdfEntry
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * 文件导入Type
 */
class FileImportType : TypeToken<ArrayList<PdfEntry>?>() {
}
