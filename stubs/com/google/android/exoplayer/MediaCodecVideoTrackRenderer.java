/*
 * Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer (com.google.android.exoplayer r1 is not
 * served): decodes a source's video samples and draws them, telling its listener of frame sizes and
 * dropped frames. Playback is not rebuilt, so it decodes and tells nothing.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    public interface EventListener {
    }

    public MediaCodecVideoTrackRenderer(Context context, ExtractorSampleSource source,
            MediaCodecSelector mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
            Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
    }
}
