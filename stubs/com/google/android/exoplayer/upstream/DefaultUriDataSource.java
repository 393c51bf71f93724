/*
 * Stand-in for ExoPlayer r1's DefaultUriDataSource (com.google.android.exoplayer r1 is not served):
 * where a sample source reads a URI from (file, asset or HTTP with the given user agent), its
 * transfers counted by the bandwidth meter. Playback is not rebuilt, so it is never opened.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;

public class DefaultUriDataSource {

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter bandwidthMeter, String userAgent) {
    }
}
