// Stand-in for the file downloader the app was built with (not served here): why a download failed.
package com.downloader;

public class Error {
    /**
     * Only the cause is kept; the library's Error also tells server errors from connection errors.
     */
    public final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }
}
