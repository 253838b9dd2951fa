package com.lornera.app.views.document

import com.lornera.app.comp_pdf.config.PdfEntry
import com.google.gson.reflect.TypeToken
/**
 * Concrete subclass that binds TypeToken to ArrayList<PdfEntry>.
 */
class PdfEntryListType:TypeToken<ArrayList<PdfEntry>>() {
}
