/*
 * Stand-in for ExoPlayer r1's DefaultBandwidthMeter (com.google.android.exoplayer r1 is not
 * served): measures the bandwidth of the data sources that share it and tells its listener on the
 * handler's thread. Nothing is loaded here, so it measures and tells nothing.
 */
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public class DefaultBandwidthMeter {

    public interface EventListener {
    }

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
