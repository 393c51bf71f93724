/*
 * Builds the track renderers for one playback from the URIs held by talbevelSampleSource and
 * passes them to the player through onRenderers before buildRenderers returns. When the source has
 * a non-empty audio/subtitle list, one video renderer reads the video URI, one audio renderer gets
 * one extractor source per list entry with an audio URI, and one text renderer gets one SubRip
 * source per entry with a subtitle URI. Otherwise video and audio are both extracted from the
 * video URI, and a notes renderer is added. Both paths share one bandwidth meter and the player's
 * main handler, and place video, audio and text at indices 0, 1 and 2.
 */
package com.google.android.exoplayer.framework;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SingleSampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.NotesRenderer;
import com.google.android.exoplayer.text.NotesSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the video, audio and text renderers for one playback from the URIs held by
 * talbevelSampleSource, and hands them to the player.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

  /**
   * Each allocator hands out memory in segments of 65,536 bytes.
   */
  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  /**
   * Every extractor source is given 65,536 × 256 = 16,777,216 bytes (16 MiB) as its buffer size.
   */
  private static final int BUFFER_SEGMENT_COUNT = 256;

  private final Context context;
  private final String userAgent;
  private final Uri uri;
  private Uri audioUri;
  private Uri textUri;
  private Uri audioUriAlt;
  private Uri textUriAlt;
  private final TalbevelAudioVideoSampleSource talbevelSampleSource;

  /**
   * talbevelSampleSource must not be null, because buildRenderers reads it without a check.
   */
  public ExtractorRendererBuilder(Context context, String userAgent, Uri uri,TalbevelAudioVideoSampleSource talbevelSampleSource) {
    // The audio, text and alternate URI fields are not set here, so they stay null after
    // construction.
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.talbevelSampleSource = talbevelSampleSource;
  }

  @Override
  public void buildRenderers(DemoPlayer player) {
    DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
    DefaultAllocator allocator1 = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
    DefaultAllocator allocator2 = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
    DefaultAllocator allocator3 = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
    Handler mainHandler = player.getMainHandler();
    // One meter is passed to every data source built below, so its estimate covers all downloads
    // of this playback.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler,null);
    // A null or empty list takes the else branch.
    if(talbevelSampleSource.getAudioSubTitle()!=null && talbevelSampleSource.getAudioSubTitle().size()>0){
      List<ExtractorSampleSource> extractorSampleSourceList = new ArrayList<>();
      List<SingleSampleSource> singleSampleSourceList = new ArrayList<>();
      TrackRenderer[] renderers =  new TrackRenderer[4];
      // Video gets its own data source and allocator, separate from each audio and subtitle
      // source.
      DefaultUriDataSource defaultUriDataSourceVideo = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      ExtractorSampleSource extractorSampleSourceVideo = new ExtractorSampleSource(
              Uri.parse(talbevelSampleSource.getVideoURI()), defaultUriDataSourceVideo, allocator,
              BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT,mainHandler,player,0,"Test");
      // In this renderer 5000 is the allowed joining time in milliseconds and 50 is the
      // dropped-frame count at which the player is told.
      MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
              extractorSampleSourceVideo, MediaCodecSelector.DEFAULT,
              MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, player, 50);
      // Each entry gets a fresh data source and allocator. An entry with a null audio URI adds no
      // audio source, and one with a null subtitle URI adds no subtitle source. List positions can
      // therefore differ from entry positions: entries A (audio and subtitle) and B (audio only)
      // give two audio sources but one subtitle source.
      for(int i=0;i<talbevelSampleSource.getAudioSubTitle().size();i++) {
        DefaultUriDataSource defaultUriDataSourceAudio = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        DefaultAllocator allocatorAudio = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        if(talbevelSampleSource.getAudioSubTitle().get(i).getAudioURI()!=null) {
          ExtractorSampleSource audioSampleSourceTemp = new ExtractorSampleSource(
                  Uri.parse(talbevelSampleSource.getAudioSubTitle().get(i).getAudioURI()), defaultUriDataSourceAudio, allocatorAudio,
                  BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT, mainHandler, player,0,talbevelSampleSource.getAudioSubTitle().get(i).getLanguage());
          extractorSampleSourceList.add(audioSampleSourceTemp);
        }
        if(talbevelSampleSource.getAudioSubTitle().get(i).getSubTitleURI()!=null) {
          DefaultUriDataSource defaultUriDataSourceSubtitle = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
          // The subtitle track is declared as SubRip and tagged with the entry's language.
          SingleSampleSource noteSampleSourceTemp = new SingleSampleSource(Uri.parse(talbevelSampleSource.getAudioSubTitle().get(i).getSubTitleURI()),
                  defaultUriDataSourceSubtitle,
                  MediaFormat.createTextFormat("0", MimeTypes.APPLICATION_SUBRIP, MediaFormat.NO_VALUE,
                      -2L,talbevelSampleSource.getAudioSubTitle().get(i).getLanguage()));
          singleSampleSourceList.add(noteSampleSourceTemp);
        }
      }
      // The array is sized exactly to the list, so the renderer gets one source per audio entry
      // that was added.
      MediaCodecAudioTrackRenderer audioRender = new MediaCodecAudioTrackRenderer(extractorSampleSourceList.toArray(
              new ExtractorSampleSource[extractorSampleSourceList.size()]), MediaCodecSelector.DEFAULT,
              null, true, mainHandler, player,
              AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
      // Passing the main handler's looper means text output is delivered on the main thread.
      TextTrackRenderer noteTrackRenderer = new TextTrackRenderer(singleSampleSourceList.toArray(
              new SingleSampleSource[singleSampleSourceList.size()]), player,
              player.getMainHandler().getLooper());

      List<String> tracks = new ArrayList<>(4);
      tracks.add("First");
      tracks.add("Second");
      tracks.add("Third");
      tracks.add("Fourth");

      // Assignment order does not matter; only the indices do.
      renderers[1] = audioRender;
      renderers[2] = noteTrackRenderer;
      renderers[0] = videoRenderer;
      player.onRenderers(renderers, bandwidthMeter);
    }else{
      DefaultUriDataSource defaultUriDataSourceVideo = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      DefaultUriDataSource defaultUriDataSourceAudio = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      ExtractorSampleSource extractorSampleSourceVideo = new ExtractorSampleSource(
              Uri.parse(talbevelSampleSource.getVideoURI()), defaultUriDataSourceVideo, allocator,
              BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT,mainHandler,player,0,"Test");
      // Audio is extracted from the same video URI, opened a second time through its own data
      // source and allocator1, so audio and video are read independently.
      ExtractorSampleSource audioSampleSourceTemp = new ExtractorSampleSource(
              Uri.parse(talbevelSampleSource.getVideoURI()), defaultUriDataSourceAudio, allocator1,
              BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT,mainHandler,player,0,"Test");
      // Build the video and audio renderers.
      MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
              extractorSampleSourceVideo, MediaCodecSelector.DEFAULT,
              MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, mainHandler, player, 50);
      // In this branch the audio renderer takes one source rather than an array.
      MediaCodecAudioTrackRenderer audioRender = new MediaCodecAudioTrackRenderer(audioSampleSourceTemp,
              MediaCodecSelector.DEFAULT, null, true, mainHandler, player,
              AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
      DefaultUriDataSource defaultUriDataSourceNote = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      // The notes track has a fixed English language and SubRip format.
      NotesSampleSource noteSampleSource = new NotesSampleSource(Uri.parse("Sample"),defaultUriDataSourceNote,
              MediaFormat.createTextFormat("0", MimeTypes.APPLICATION_SUBRIP, MediaFormat.NO_VALUE,
                      -2L,"English"), 0);
      NotesRenderer noteRender = new NotesRenderer(noteSampleSource,player,player.getMainHandler().getLooper());
      // The same index layout as the other branch is used, so the player finds each renderer type
      // at the same position.
      TrackRenderer[] renderers =  new TrackRenderer[4];
      renderers[0] = videoRenderer;
      renderers[1] = audioRender;
      renderers[2] = noteRender;
      player.onRenderers(renderers, bandwidthMeter);
    }
  }

  /**
   * Renderers are built and delivered synchronously within buildRenderers, so there is no pending
   * work for cancel to stop.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }
}
