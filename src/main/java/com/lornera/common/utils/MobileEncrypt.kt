package com.lornera.common.utils

/**
 * A phone number as the account screens show it: all but its first 3 and last 4 characters
 * masked ("13812345678" gives "138****5678"); numbers shorter than 8 stay as they are.
 */
fun String.mobileEncrypt(): String =
    if (length < 8) this else replaceRange(3, length - 4, "*".repeat(length - 7))

@JvmName("mobileEncryptOf")
fun mobileEncrypt(phone: String): String = phone.mobileEncrypt()
