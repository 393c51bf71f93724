/*
 * Stand-in for ExoPlayer r1's TrackRenderer (com.google.android.exoplayer r1 is not served): the
 * base of the renderers a player is given, one per track kind (video, audio, text). Video playback
 * is not rebuilt here: the renderers take what they are made from and play nothing.
 */
package com.google.android.exoplayer;

public abstract class TrackRenderer {
}
