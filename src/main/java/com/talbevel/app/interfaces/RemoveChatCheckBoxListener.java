package com.talbevel.app.interfaces;

/**
 * Asks the chat screen to clear the selection check boxes of its messages.
 */
public interface RemoveChatCheckBoxListener {
    public void getRemoveChatCheckBoxListener(int fragmentName);
}
