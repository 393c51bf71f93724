/*
 * Stand-in for NotesRenderer, a class the app takes from its own build of ExoPlayer r1 (that build
 * is not served, and stock r1 has no such class): the renderer of a video's notes, handing them to
 * a TextRenderer on the given looper like subtitles. Playback is not rebuilt, so it hands on
 * nothing.
 */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.TrackRenderer;

public class NotesRenderer extends TrackRenderer {

    public NotesRenderer(NotesSampleSource source, TextRenderer textRenderer, Looper textRendererLooper) {
    }
}
