/*
 * Stand-in for ExoPlayer r1's MimeTypes (com.google.android.exoplayer r1 is not served): the MIME
 * types the app names.
 */
package com.google.android.exoplayer.util;

public class MimeTypes {

    public static final String APPLICATION_SUBRIP = "application/x-subrip";

    private MimeTypes() {
    }
}
