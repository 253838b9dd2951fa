/*
 * Wraps the attributes with an event id that defaults to LaunchError.
 */
package com.lornera.app.mob.launcherror.bean

data class LaunchErrorReportBean(val attributes: Attributes, val eventId: String = "LaunchError")
