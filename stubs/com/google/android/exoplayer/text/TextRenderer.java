/*
 * Stand-in for ExoPlayer r1's TextRenderer (com.google.android.exoplayer r1 is not served): what is
 * given the subtitle text to show, by a TextTrackRenderer or NotesRenderer. Playback is not rebuilt,
 * so no text is ever given.
 */
package com.google.android.exoplayer.text;

public interface TextRenderer {
}
