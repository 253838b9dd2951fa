package com.lornera.app.comp_pdf.enumeration

/** Where a PDF entry's file is: on this device, or in the object store (a URL to download first). */
enum class PathType {
    LOCAL,
    OSS
}
