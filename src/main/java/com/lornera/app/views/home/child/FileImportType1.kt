package com.lornera.app.views.home.child

import com.lornera.app.rennonix.config.PdfEntry
import com.google.gson.reflect.TypeToken
/**
 * Named subclass fixing the TypeToken type argument to ArrayList<PdfEntry>.
 */
class FileImportType1 : TypeToken<ArrayList<PdfEntry>>()
