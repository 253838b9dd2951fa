/*
 * Captures the generic type ArrayList<PdfEntry> for Gson, which type erasure would otherwise lose.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.comp_pdf.config.PdfEntry
import com.google.gson.reflect.TypeToken
class PdfEntryListTypeToken : TypeToken<ArrayList<PdfEntry>>()
