// Stand-in for the file downloader the app was built with (not served here): outcome callback.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
