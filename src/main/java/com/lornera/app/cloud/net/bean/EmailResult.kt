/*
 * Groups result shapes; EmailExist carries a boolean answer in its data field.
 */
package com.lornera.app.cloud.net.bean

sealed class EmailResult {
    data class EmailExist(val data: Boolean)
}
