/*
 * A base for Robolectric tests. Before every test it gives a fresh mock frames server and resets
 * the app's static state; after every test it stops the server and Glide. It also offers helpers
 * for connectivity, cache age, PNG bytes and waiting on background work. Each frames request body
 * is recorded, so a test can assert whether a fetch happened and for which category.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.border.gallery.StickerAdapter;
import app.state.AppState;
import app.util.DownloadGate;
import app.util.PreferenceStore;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.my.profileborder.activity.MyCreationActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the frames server with a local MockWebServer: each category answers two frames named
 * f<category>a and f<category>b, whose images it serves under /img/.
 */
public abstract class AppTestBase {
    public MockWebServer server;
    /** The form bodies of the frames requests, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public Context context;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Statics outlive a single test in the same JVM, so each one the app keeps is put back to
        // its starting value here.
        PreferenceStore.instance = null;
        DownloadGate.isDownloading = false;
        MyCreationActivity.selectedPositions.clear();
        StickerAdapter.currentSticker = null;
        AppState.selectedTab = 0;
        // a new device for each test: no permission request of an earlier one still pending
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        // and its own external storage, whose root FileProvider must not keep from an earlier one
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every image path gets the same 40 by 40 red PNG, whatever file name is asked
                // for.
                if (request.getPath().startsWith("/img/")) {
                    return new MockResponse().setBody(new Buffer().write(png(40, 40, Color.RED)));
                }
                // Any path other than the frames endpoint answers 404.
                if (!request.getPath().startsWith("/master/api/GetSingleCagoryFrame")) {
                    return new MockResponse().setResponseCode(404);
                }
                String body = request.getBody().readUtf8();
                requests.add(body);
                // Pulls the category digits out of the form body:
                // FrameCategory_Id=301&Horizontal=1 gives 301. A body without that key matches
                // nothing and passes through unchanged.
                String category = body.replaceAll(".*FrameCategory_Id=(\\d+).*", "$1");
                StringBuilder json = new StringBuilder("{\"data\":[");
                for (String suffix : new String[] {"a", "b"}) {
                    // Image URLs point back at this server, so fetching them lands in the /img/
                    // branch above.
                    String url = "http://127.0.0.1:" + server.getPort() + "/img/f" + category + suffix + ".png";
                    // The comma goes before the second item only, which gives a valid array of
                    // two: f301a then f301b for category 301.
                    json.append(suffix.equals("a") ? "" : ",").append("{\"Child_Frame_Category_Id\":1,\"FrameCategory_Id\":\"")
                            .append(category).append("\",\"Status\":\"1\",\"Img_name\":\"f").append(category).append(suffix)
                            .append("\",\"thumbnail_img\":\"").append(url).append("\",\"Img_full_url\":\"").append(url)
                            .append("\",\"IsHorizontal\":\"1\",\"PhotoCount\":\"1\"}");
                }
                return new MockResponse().setBody(json.append("]}").toString());
            }
        });
        server.start();
        // The port is known only after start, so the base URL is published afterwards.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
        // Glide keeps a process-wide instance; tearing it down stops one test's loads from
        // reaching the next.
        Glide.tearDown();
    }

    public void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info means offline, and DownloadGate.isConnected then returns false.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The time of the last frames fetch, which both fragments' five-hour cache rule reads. */
    public void setLoadTime(long millis) {
        // commit writes synchronously, so the value is in place before the next fragment reads it;
        // it is stored as a string.
        context.getSharedPreferences("photo_frame_pref", 0).edit().putString("pref_last_load_time", String.valueOf(millis)).commit();
    }

    /**
     * Encodes a solid-colour bitmap as PNG bytes; PNG is lossless, so the quality of 100 has no
     * effect.
     */
    public static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static File writePng(File file, int width, int height, int color) throws IOException {
        // Creates any missing parent folders, so tests can write into new external-storage
        // folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(width, height, color));
        }
        return file;
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting background work land, until the condition holds or 10 s pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 20 ms looper time plus 30 ms real sleep cap the wait at about 10 s. The
        // sleep lets background threads run, and the looper step lets the results they post
        // arrive.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        // One last check after the final sleep, so a result that lands at the very end still
        // counts.
        return condition.getAsBoolean();
    }
}
