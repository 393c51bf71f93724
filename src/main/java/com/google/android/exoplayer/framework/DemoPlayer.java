package com.google.android.exoplayer.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * The player a RendererBuilder fills: it gives the builder the handler of the main thread, listens
 * to the sources and renderers built for it, and keeps the renderers it is handed (slot 0 video,
 * 1 audio, 2 text) with the bandwidth meter they share.
 */
public class DemoPlayer implements ExtractorSampleSource.EventListener,
    MediaCodecVideoTrackRenderer.EventListener, MediaCodecAudioTrackRenderer.EventListener,
    TextRenderer {

  /**
   * Builds the renderers of one playback and hands them to the player through onRenderers.
   */
  public interface RendererBuilder {
    void buildRenderers(DemoPlayer player);
    void cancel();
  }

  private final Handler mainHandler;
  private TrackRenderer[] renderers;
  private DefaultBandwidthMeter bandwidthMeter;

  public DemoPlayer() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public Handler getMainHandler() {
    return mainHandler;
  }

  /**
   * Takes the renderers built for this playback; a slot the builder left empty stays null.
   */
  void onRenderers(TrackRenderer[] renderers, DefaultBandwidthMeter bandwidthMeter) {
    this.renderers = renderers;
    this.bandwidthMeter = bandwidthMeter;
  }
}
