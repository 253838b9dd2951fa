package com.lornera.comp_tts_local.di

import localtts.LocalTtsEngine
import org.koin.dsl.module
import tts.TtsEngine

val localTTSModule = module {
    // Factory: each injection gets its own new LocalTtsEngine, sharing no state.
    factory<TtsEngine> { LocalTtsEngine() }
}
