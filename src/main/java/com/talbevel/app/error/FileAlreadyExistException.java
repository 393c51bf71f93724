package com.talbevel.app.error;

/**
 * notify the file existing exception
 */
public class FileAlreadyExistException extends DownloadException {

    private static final long serialVersionUID = 1L;

    /**
     * constructor of file existing exception.
     *
     * @param message detail messages.
     */
    public FileAlreadyExistException(final String message) {
        // Only the message is passed up, so getExtra always returns null here.
        super(message);
    }

}
