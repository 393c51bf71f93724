/*
 * Callback contract through which a list adapter reports taps and long presses on an item,
 * identified by its view and position, with separate entry points for each kind of message.
 */
package com.talbevel.app.interfaces;

import android.view.View;
import android.widget.SeekBar;

import com.talbevel.app.animation.CustomAnimatedTextView;

public interface AdapterItemClickListner {
    void onItemClick(View view, int position);
    void onImageItemClick(View view,int position);
    void onItemLongClick(View v, int position);
    void onTextMessageClick(View v, int position);
    void onMessageReplyClicked(View v, int position);
    void onVideoMessageClick(View v, int position);
    void onRefLinkMessageClick(View v, int position);
    /**
     * Passes the row's seek bar and animated text view along with the position.
     */
    void onAudioMessageClick(View v, int position, SeekBar messageSeekBar, CustomAnimatedTextView audioTracking);
}
