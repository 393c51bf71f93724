/*
 * Stand-in for ExoPlayer r1's ExtractorSampleSource in the form the app calls it, with a language
 * as its last argument (com.google.android.exoplayer r1 is not served): the samples of one media
 * URI, in a buffer of bufferSize bytes, with load events for the listener on the handler's thread.
 * Playback is not rebuilt, so it loads nothing and tells nothing.
 */
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class ExtractorSampleSource {

    public interface EventListener {
    }

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
            int bufferSize, Handler eventHandler, EventListener eventListener, int eventSourceId, String language) {
    }
}
