package com.google.android.exoplayer.framework;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What one playback plays: the video URI and, for a lecture with several languages, one entry per
 * language with its audio track and subtitle URIs. Passed to the player screen in a Bundle, hence
 * Serializable.
 */
public class TalbevelAudioVideoSampleSource implements Serializable {

    private String videoURI;
    private final List<AudioSubTitle> audioSubTitle = new ArrayList<>();

    public String getVideoURI() {
        return videoURI;
    }

    public void setVideoURI(String videoURI) {
        this.videoURI = videoURI;
    }

    /**
     * The language tracks; empty when the video plays with its own audio only.
     */
    public List<AudioSubTitle> getAudioSubTitle() {
        return audioSubTitle;
    }

    /**
     * One language: its audio track URI, its subtitle URI (either may be null) and the language.
     */
    public static class AudioSubTitle implements Serializable {

        private String audioURI;
        private String subTitleURI;
        private String language;

        public String getAudioURI() {
            return audioURI;
        }

        public String getSubTitleURI() {
            return subTitleURI;
        }

        public String getLanguage() {
            return language;
        }
    }
}
