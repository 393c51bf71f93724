/*
 * Stand-in for ExoPlayer r1's MediaFormat (com.google.android.exoplayer r1 is not served): the
 * format of a track; the app makes only text (subtitle) formats. Playback is not rebuilt, so
 * nothing reads it.
 */
package com.google.android.exoplayer;

public class MediaFormat {

    /**
     * A value that is not known or does not apply.
     */
    public static final int NO_VALUE = -1;

    private MediaFormat() {
    }

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate, long durationUs,
            String language) {
        return new MediaFormat();
    }
}
