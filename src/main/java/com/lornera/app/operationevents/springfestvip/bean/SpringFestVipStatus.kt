/*
 * Holds the status code and optional popup address returned by the status fetch.
 */
package com.lornera.app.operationevents.springfestvip.bean

data class SpringFestVipStatus(val status: Int, /** 对应的弹窗地址 */
                                 val webViewUrl: String?)
