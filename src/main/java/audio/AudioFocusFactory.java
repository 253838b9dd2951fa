/*
 * Creates a fresh AudioFocusRequest.Builder for the given focus gain, leaving all further
 * configuration to the caller.
 */
package audio;

import android.media.AudioFocusRequest;

/**
 * Factory for AudioFocusRequest builders
 */
public final class AudioFocusFactory {
    public static AudioFocusRequest.Builder newFocusRequestBuilder(int audioFocusGain) {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }
}
