/*
 * Captures the generic type ArrayList<PdfEntry> so that Gson can deserialize lists of entries.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_pdf.config.PdfEntry
import com.google.gson.reflect.TypeToken
internal class FileImportEntryType : TypeToken<ArrayList<PdfEntry>>() {}
