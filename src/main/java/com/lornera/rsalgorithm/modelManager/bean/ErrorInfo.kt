package com.lornera.rsalgorithm.modelManager.bean

/** The outcome of a model check: 0 when every file is in place, else the error and its message. */
data class ErrorInfo(val code: Int, val msg: String)
