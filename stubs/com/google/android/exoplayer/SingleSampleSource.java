/*
 * Stand-in for ExoPlayer r1's SingleSampleSource (com.google.android.exoplayer r1 is not served):
 * a whole file read as one sample of the given format, e.g. a subtitle file. Playback is not
 * rebuilt, so it reads nothing.
 */
package com.google.android.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class SingleSampleSource {

    public SingleSampleSource(Uri uri, DefaultUriDataSource dataSource, MediaFormat format) {
    }
}
