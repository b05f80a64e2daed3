// Stand-in for the file downloader the app was built with (not served here): downloads the URL to
// dirPath/fileName on a background thread and reports start, progress and the outcome on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    public final DownloadRequestBuilder builder;
    public final Handler mainThread = new Handler(Looper.getMainLooper());
    public OnStartOrResumeListener onStartOrResumeListener;
    public OnPauseListener onPauseListener;
    public OnProgressListener onProgressListener;

    public DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * Returns no download id, unlike the library's start, which returns one for pausing or
     * cancelling; here a download can be neither paused nor cancelled.
     */
    public void start(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            onStartOrResumeListener.onStartOrResume();
        }
        new Thread(() -> {
            File target = new File(builder.dirPath, builder.fileName);
            File part = new File(builder.dirPath, builder.fileName + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + builder.url);
                }
                long total = connection.getContentLengthLong();
                long current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        Progress progress = new Progress(current, total > 0 ? total : current);
                        if (onProgressListener != null) {
                            mainThread.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                mainThread.post(listener::onDownloadComplete);
            } catch (Exception e) {
                part.delete();
                mainThread.post(() -> listener.onError(new Error(e)));
            }
        }).start();
    }
}
