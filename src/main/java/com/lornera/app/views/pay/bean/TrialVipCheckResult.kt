/*
 * Holds one non-null Boolean, receive; equality compares only that value.
 */
package com.lornera.app.views.pay.bean

data class TrialVipCheckResult(
    val receive: Boolean
)
