/*
 * Stand-in for ExoPlayer r1's TextTrackRenderer (com.google.android.exoplayer r1 is not served):
 * reads subtitles from its sources (one per language) and hands the text to show to its
 * TextRenderer on the given looper. Playback is not rebuilt, so it reads and hands on nothing.
 */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.SingleSampleSource;
import com.google.android.exoplayer.TrackRenderer;

public class TextTrackRenderer extends TrackRenderer {

    public TextTrackRenderer(SingleSampleSource[] sources, TextRenderer textRenderer, Looper textRendererLooper) {
    }
}
