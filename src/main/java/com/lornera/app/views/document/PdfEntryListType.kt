package com.lornera.app.views.document

import com.lornera.app.rennonix.config.PdfEntry
import d7.a_2

/**
 * Concrete subclass that binds a_2 to ArrayList<PdfEntry>.
 */
class PdfEntryListType:a_2<ArrayList<PdfEntry>>() {
}
