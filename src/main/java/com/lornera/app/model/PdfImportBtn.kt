/*
 * Pairs an Int res with a name; both are fixed at construction.
 */
package com.lornera.app.model

data class PdfImportBtn(val res: Int, val name: String)
