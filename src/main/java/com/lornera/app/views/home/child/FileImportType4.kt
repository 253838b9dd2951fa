package com.lornera.app.views.home.child

import com.lornera.app.comp_pdf.config.PdfEntry
import com.google.gson.reflect.TypeToken
/**
 * Named subclass fixing the TypeToken type argument to ArrayList<PdfEntry>.
 */
class FileImportType4 : TypeToken<ArrayList<PdfEntry>>()
