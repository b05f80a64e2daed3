// Stand-in for the file downloader the app was built with (not served here): progress callback.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
