package com.lornera.rsalgorithm.modelManager.bean

/** The outcome of a model check: code 0 when the files are ready, else the failure's code and message. */
data class ErrorInfo(
    val code: Int,
    val msg: String
)
