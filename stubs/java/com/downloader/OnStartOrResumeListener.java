// Stand-in for the file downloader the app was built with (not served here): called when a download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
