package com.talbevel.app.error;

/**
 * notify the memory insufficient exception.
 */

public class NoMemoryException extends DownloadException {

    private static final long serialVersionUID = 1L;

    /**
     * constructor of insufficient memory exception
     *
     * @param message memory condition.
     */
    public NoMemoryException(final String message) {
        // Only the message is passed up, so getExtra always returns null here.
        super(message);
    }

}
