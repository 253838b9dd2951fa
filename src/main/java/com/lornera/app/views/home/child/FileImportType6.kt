package com.lornera.app.views.home.child

import com.lornera.app.rennonix.config.PdfEntry
import d7.a_2

/**
 * Named subclass fixing the a_2 type argument to ArrayList<PdfEntry>.
 */
class FileImportType6 : a_2<ArrayList<PdfEntry>>()
