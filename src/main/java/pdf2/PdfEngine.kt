package pdf2

import app.rennonix.config.ImageConfig
import callback.TaggedCallback
import com.lornera.app.rennonix.enumeration.PdfType

interface PdfEngine {
    val version: String

    /**
     * Builds one task for the given type that reports to listener.
     */
    fun createTask(type: PdfType, listener: TaggedCallback): PdfTask

    fun applyConfig(config: ImageConfig)
}
