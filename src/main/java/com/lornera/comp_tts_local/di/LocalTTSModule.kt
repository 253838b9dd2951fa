/*
 * Koin module that builds a new local TtsEngine for each TtsEngine request.
 */
package com.lornera.comp_tts_local.di

import app.tts.TtsEngine
import org.koin.dsl.module
import tts.TtsEngine as LocalTtsEngine

val localTTSModule = module {
    factory<TtsEngine> { LocalTtsEngine() }
}
