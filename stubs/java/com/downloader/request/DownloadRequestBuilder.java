// Stand-in for the file downloader the app was built with (not served here): what to fetch and where to put it.
package com.downloader.request;

public class DownloadRequestBuilder {
    public final String url;
    public final String dirPath;
    public final String fileName;

    /**
     * Only this constructor sets up a request; the library's builder also takes headers, timeouts,
     * priority and a tag.
     */
    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
