/*
 * Pairs one error's attributes with an event id, which has a fixed default name.
 */
package com.lornera.app.mob.sdkerror.bean

data class SDKErrorReportBean(val attributes: Attributes, val eventId : String = "OcrSDKError")
