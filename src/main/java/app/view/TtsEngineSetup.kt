/*
 * Contract for setting up TTS from a context and an AuthConfig2, and for releasing it with the
 * same pair.
 */
package app.view

import android.content.Context
import app.auth.AuthConfig2

/**
 * Configure Using TTS
 */
interface TtsEngineSetup {
    fun initialize(context: Context, config: AuthConfig2)
    fun release(context: Context, config: AuthConfig2)
}
