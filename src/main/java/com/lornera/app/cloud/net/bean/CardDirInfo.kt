/*
 * Pairs a directory id with its update time.
 */
package com.lornera.app.cloud.net.bean

data class CardDirInfo(val id: String, val updateTime: Long)
