package com.talbevel.app.bean;

/**
 * The snippet of a whiteboard video item, under "snippet".
 */
public class WhiteboardYoutubeSnippetDetail {
}
