// Stand-in for the file downloader the app was built with (not served here): this one never pauses, so it is never called.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
