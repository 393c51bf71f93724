package com.talbevel.app.error;

/**
 * notify the file downloading exception.
 */

public class DownloadException extends Exception{

    private static final long serialVersionUID = 1L;
    /**
     * Optional detail beside the message. It stays null unless the two-argument constructor set
     * it, so callers of getExtra must handle null.
     */
    private String mExtra = null;

    /**
     * constructor of download exception.
     *
     * @param message detail messages.
     */
    public DownloadException(final String message) {
        super(message);
    }

    /**
     * constructor of download exception.
     *
     * @param message detail messages.
     * @param extra   extra messages.
     */
    public DownloadException(final String message, final String extra) {
        super(message);

        this.mExtra = extra;
    }

    /**
     * get extra messages.
     *
     * @return extra message.
     */
    public String getExtra() {
        return this.mExtra;
    }
}
