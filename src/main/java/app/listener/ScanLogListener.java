/*
 * Scan-completion callback handed to the media scanner after deletions; it ignores the path and
 * URI, and the activity argument is not stored.
 */
package app.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.my.profileborder.activity.MyCreationActivity;

public class ScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
    public ScanLogListener(MyCreationActivity activity) {
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Nothing is changed in the app state.
    }
}
