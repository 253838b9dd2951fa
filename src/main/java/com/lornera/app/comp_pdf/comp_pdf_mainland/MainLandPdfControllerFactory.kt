/*
 * Builds PDF tasks from a stored image config. applyConfig must run first, because createTask
 * reads that config. createTask returns a MainLandPdfController for the five listed types and
 * throws for every other type.
 */
package com.lornera.app.comp_pdf.comp_pdf_mainland

import callback.TaggedCallback
import com.lornera.app.comp_pdf.enumeration.PdfType
import app.comp_pdf.config.ImageConfig
import app.comp_pdf.config.PdfConfig
import pdf.PdfEngine
import pdf.PdfTask

class MainLandPdfControllerFactory : PdfEngine {
    lateinit var mConfig: ImageConfig
    override fun applyConfig(config: ImageConfig) {
        mConfig = config
    }

    override fun createTask(type: PdfType, listener: TaggedCallback): PdfTask {
        when (type) {
            PdfType.NORMAL,
            PdfType.NORMAL_GENERATE,
            PdfType.MERGE,
            PdfType.SORT,
            PdfType.EXTRACT -> {
                // mConfig is lateinit, so calling this before applyConfig throws
                // UninitializedPropertyAccessException. The cast throws ClassCastException if the
                // stored config is not a PdfConfig.
                return MainLandPdfController(type, listener, mConfig as PdfConfig)
            }

            else -> {
                throw IllegalStateException("Pdf controller not support for type: $type")
            }
        }
    }

    override val version: String
        get() = "0.0.1"
}
