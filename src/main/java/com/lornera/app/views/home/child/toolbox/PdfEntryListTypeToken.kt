package com.lornera.app.views.home.child.toolbox

import com.lornera.app.rennonix.config.PdfEntry
import d7.a_2

/**
 * ArrayList<PdfEntry> stays readable at runtime as this subclass's generic supertype argument.
 */
class PdfEntryListTypeToken : a_2<ArrayList<PdfEntry>>()
