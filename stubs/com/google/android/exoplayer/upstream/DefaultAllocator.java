/*
 * Stand-in for ExoPlayer r1's DefaultAllocator (com.google.android.exoplayer r1 is not served): the
 * buffer pool of a sample source, in segments of individualAllocationSize bytes. Nothing is loaded
 * here, so nothing is allocated.
 */
package com.google.android.exoplayer.upstream;

public class DefaultAllocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
