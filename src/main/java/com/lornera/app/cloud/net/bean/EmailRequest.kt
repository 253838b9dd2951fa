/*
 * Groups request shapes; EmailExist carries the email address whose existence is asked about.
 */
package com.lornera.app.cloud.net.bean

sealed class EmailRequest {
    data class EmailExist(
        val email: String,
    )
}
