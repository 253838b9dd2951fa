/*
 * Carries the event attributes: the initializer name and an optional message.
 */
package com.lornera.app.mob.launcherror.bean

data class Attributes(val initializer: String, val msg: String? = null)
