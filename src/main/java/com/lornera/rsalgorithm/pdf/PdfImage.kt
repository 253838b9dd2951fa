package com.lornera.rsalgorithm.pdf

/** One page of a PDF as a picture: its path, its page number (from 0) and 0 or an error code. */
data class PdfImage(
    val path: String,
    val pageNo: Int,
    val errCode: Int,
)
