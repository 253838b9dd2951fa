/*
 * Holds one SDK error record: a function name, a numeric code and an optional message.
 */
package com.lornera.app.mob.sdkerror.bean

data class Attributes(val func : String, val code : Int, val msg : String = "")
