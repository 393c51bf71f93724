package com.talbevel.app.interfaces;

/**
 * Marks the screen that holds the files chosen for an assignment submission. The submission flow
 * only checks that one is given; the chosen files come in as their own list.
 */
public interface FileUploadFragmentCommunicator {
}
