package com.talbevel.app.interfaces;

import com.talbevel.app.bean.FileChooseDto;

import java.util.ArrayList;

/**
 * Lets the submission flow pull the typed text and the chosen files from the screen that holds
 * them.
 */
public interface OnlineTextFileActivityCommunicator {
    String getOnlineText();//text while submitting assignment
    ArrayList<FileChooseDto> getUploadedFiles();//files while submitting assignment

}
