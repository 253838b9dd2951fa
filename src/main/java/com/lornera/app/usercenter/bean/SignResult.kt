/*
 * Holds a status code, the full text and a list of highlighted words.
 */
package com.lornera.app.usercenter.bean

data class SignResult(
    val highLightWordList: List<HighLightWord>,
    val status: Int,
    val totalText: String
)
