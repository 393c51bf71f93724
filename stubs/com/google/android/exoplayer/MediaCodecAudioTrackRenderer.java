/*
 * Stand-in for ExoPlayer r1's MediaCodecAudioTrackRenderer, in the form the app calls it: with one
 * source, or with an array of sources (one per audio language) (com.google.android.exoplayer r1 is
 * not served). It decodes audio samples and plays them on the given stream, telling its listener of
 * audio errors. Playback is not rebuilt, so it decodes and tells nothing. No DRM is used: the app
 * passes null for the DRM session manager.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    public interface EventListener {
    }

    public MediaCodecAudioTrackRenderer(ExtractorSampleSource source, MediaCodecSelector mediaCodecSelector,
            Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
        this(new ExtractorSampleSource[]{source}, mediaCodecSelector, drmSessionManager,
                playClearSamplesWithoutKeys, eventHandler, eventListener, audioCapabilities, streamType);
    }

    public MediaCodecAudioTrackRenderer(ExtractorSampleSource[] sources, MediaCodecSelector mediaCodecSelector,
            Object drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
    }
}
