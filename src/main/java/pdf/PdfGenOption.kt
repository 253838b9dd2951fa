/*
 * Bundles the optional encryption key, compression level and image scale type used when generating
 * a PDF.
 */
package pdf

import com.taldetia.core.yscore.pdf.PdfCompress
import com.taldetia.core.yscore.pdf.PdfImageScaleType

data class PdfGenOption(
    val encryptKey: String? = null,
    val compress: PdfCompress = PdfCompress.NO_COMPRESS,
    val imageScaleType: PdfImageScaleType = PdfImageScaleType.FIT_CENTER,
)
