/*
 * Describes one page to generate: its image path, optional layout JSON and page size.
 */
package pdf

import android.util.Size

data class PdfPageParam(
    val imagePath: String?,
    val layoutJson: String?,
    val pageSize: Size = Size(0, 0),
)
