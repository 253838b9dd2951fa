package com.lornera.app.views.home.child

import com.lornera.app.rennonix.config.PdfEntry
import d7.a_2

/**
 * Fixes the type argument to ArrayList<PdfEntry>; the body adds nothing.
 */
internal class FileImportEntryType : a_2<ArrayList<PdfEntry>>() {}
