/*
 * Callback that requests playback of a video by URL and title, with a download flag.
 */
package com.talbevel.app.interfaces;

public interface IOnVideoPlay
{
    void onVideoPlay(String url,String title, boolean isDownload);
}
