package com.lornera.comp_tts.core

/** Whether a new utterance replaces what is being spoken (FLUSH) or waits behind it (ADD). */
enum class QueueMode {
    FLUSH,
    ADD
}
