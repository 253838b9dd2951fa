/*
 * Carries an error code and a message together with a QualityParam value.
 */
package com.lornera.app.views.edit.bean

data class QualityImageResult(
    val errorCode: Int, val bean: QualityParam, val errorMsg: String
)
