/*
 * Stand-in for ExoPlayer r1's MediaCodecSelector (com.google.android.exoplayer r1 is not served):
 * which decoder a renderer takes; DEFAULT leaves the choice to the platform.
 */
package com.google.android.exoplayer;

public interface MediaCodecSelector {

    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
