/*
 * Engine contract: it reports a version, accepts an ImageConfig, and creates a PdfTask of a given
 * PdfType bound to a TaggedCallback listener.
 */
package pdf

import app.comp_pdf.config.ImageConfig
import callback.TaggedCallback
import com.lornera.app.comp_pdf.enumeration.PdfType

interface PdfEngine {
    val version: String

    fun createTask(type: PdfType, listener: TaggedCallback): PdfTask

    fun applyConfig(config: ImageConfig)
}
