/*
 * Exception whose optional message and cause default to null and are passed to Exception.
 */
package com.lornera.comp_tts.error

class EngineNotOpenException(override val message: String? = null, override val cause: Throwable? = null) :
    Exception(message, cause)
