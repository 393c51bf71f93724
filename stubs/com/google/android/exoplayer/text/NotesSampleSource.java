/*
 * Stand-in for NotesSampleSource, a class the app takes from its own build of ExoPlayer r1 (that
 * build is not served, and stock r1 has no such class): the source of the notes shown over a
 * video, read like a subtitle file of the given format. Playback is not rebuilt, so it reads
 * nothing.
 */
package com.google.android.exoplayer.text;

import android.net.Uri;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class NotesSampleSource {

    public NotesSampleSource(Uri uri, DefaultUriDataSource dataSource, MediaFormat format, int minLoadableRetryCount) {
    }
}
