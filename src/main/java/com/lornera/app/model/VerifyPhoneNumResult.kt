/*
 * Holds the nullable ticket from a phone-number check, made Serializable for Java serialization.
 */
package com.lornera.app.model

import java.io.Serializable

data class VerifyPhoneNumResult(
    val ticket: String?
) : Serializable
