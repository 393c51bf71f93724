/*
 * Stand-in for ExoPlayer r1's AudioCapabilities (com.google.android.exoplayer r1 is not served):
 * what audio output the device offers. Playback is not rebuilt, so nothing reads it.
 */
package com.google.android.exoplayer.audio;

import android.content.Context;

public class AudioCapabilities {

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return new AudioCapabilities();
    }
}
