/*
 * Robolectric tests for the home screen. It has ten category tabs, and each page is a
 * FrameFragment that loads its frames from the test server or from a JSON cache kept per category
 * name. firstCategory and gridShown are shared with other tests to reach the first category's page
 * and wait for its grid. requests is checked for the bodies the server received, and setOnline and
 * setLoadTime drive the connectivity and cache-age checks the page makes before deciding whether
 * to fetch.
 */
package com.my.profileborder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppTestBase;
import app.fragment.ExitDialogFragment;
import app.fragment.FrameFragment;
import app.listener.HomePermissionListener;
import app.util.JsonStorage;

import com.google.android.material.tabs.TabLayout;
import com.great.instaprofile.snack.R;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestBase {

    public HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Picks the page by categoryId "301", not by its position among the fragments. When no such
     * page exists it throws AssertionError, so the test fails at once.
     */
    public static FrameFragment firstCategory(HomeActivity home) {
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FrameFragment && ((FrameFragment) fragment).categoryId.equals("301")) {
                return (FrameFragment) fragment;
            }
        }
        throw new AssertionError("no first category page");
    }

    /**
     * True only when the grid has exactly count children and every child's frame image has a
     * drawable, so await waits for thumbnails and not just rows.
     */
    public static boolean gridShown(RecyclerView grid, int count) {
        if (grid.getChildCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.ivHorizontalFrame)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void homeShowsTenCategoriesAndTheFirstCategoryFramesFromTheServer() throws Exception {
        HomeActivity home = launch();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // The first tab shows "Animal Print". Its page asks the server for category 301 with
        // Horizontal=1 and lays the two frames out in three columns.
        assertEquals(10, tabs.getTabCount());
        assertEquals("Animal Print", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.textView1)).getText().toString());
        RecyclerView grid = firstCategory(home).recyclerView;
        assertTrue(await(() -> gridShown(grid, 2)));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(requests.contains("FrameCategory_Id=301&Horizontal=1"));
        assertEquals(View.GONE, firstCategory(home).progressLayout.getVisibility());
        // the answer is cached under the category's name, with only the listed fields
        JSONObject cached = new JSONArray(JsonStorage.readJson(context, "Animal Print")).getJSONObject(0);
        assertEquals(5, cached.length());
        assertEquals("f301a", cached.getString("Img_name"));
    }

    @Test
    public void cacheIsReadWhileYoungerThanFiveHoursAndFetchedAgainAfter() throws Exception {
        // The seeded cache holds one frame named cached, whose images point at the test server so
        // the grid can load them.
        JsonStorage.saveJson(context, "[{\"Img_full_url\":\"http://127.0.0.1:" + server.getPort() + "/img/c.png\",\"Img_name\":\"cached\","
                + "\"IsHorizontal\":\"1\",\"thumbnail_img\":\"http://127.0.0.1:" + server.getPort() + "/img/c.png\",\"PhotoCount\":\"1\"}]", "Animal Print");
        long now = System.currentTimeMillis();
        // At 299 minutes the cache is within five hours, so the page shows the one cached frame
        // and sends nothing. At 300 minutes (18,000,000 ms) it counts as stale, and the page
        // fetches the two server frames.
        setLoadTime(now - TimeUnit.MINUTES.toMillis(299));
        FrameFragment young = firstCategory(launch());
        assertTrue(await(() -> gridShown(young.recyclerView, 1)));
        assertEquals("cached", young.frames.get(0).name);
        assertFalse(requests.contains("FrameCategory_Id=301&Horizontal=1"));

        setLoadTime(now - TimeUnit.MINUTES.toMillis(300));
        FrameFragment old = firstCategory(launch());
        assertTrue(await(() -> gridShown(old.recyclerView, 2)));
        assertTrue(requests.contains("FrameCategory_Id=301&Horizontal=1"));

        // stale and offline: the retry layout
        setLoadTime(now - TimeUnit.MINUTES.toMillis(300));
        setOnline(false);
        FrameFragment offline = firstCategory(launch());
        // No await is needed here: with no connection the page shows the retry layout at once,
        // without sending a request.
        assertEquals(View.VISIBLE, offline.emptyLayout.getVisibility());
        assertEquals(View.GONE, offline.progressLayout.getVisibility());

        // stale and the request fails: the retry layout too, once the failure lands
        setOnline(true);
        server.shutdown();
        FrameFragment failed = firstCategory(launch());
        // Here the retry layout needs await, since it appears only when the failure callback
        // arrives.
        assertTrue(await(() -> failed.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, failed.progressLayout.getVisibility());
    }

    @Test
    public void offlineWithoutCacheShowsRetryAndRetryLoadsOnceOnline() throws Exception {
        setOnline(false);
        HomeActivity home = launch();
        FrameFragment fragment = firstCategory(home);
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        assertEquals(View.GONE, fragment.progressLayout.getVisibility());
        // Without a cache and offline, no request is sent at all.
        assertTrue(requests.isEmpty());
        setOnline(true);
        fragment.retryButton.performClick();
        // Retry hides the empty layout at once, before the fetch it starts has finished.
        assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
        assertTrue(await(() -> gridShown(fragment.recyclerView, 2)));
    }

    @Test
    public void cacheFramesKeepsOnlyItsFieldsAndAnAnswerLackingOneIsNotFetchedAgain() throws Exception {
        setOnline(false);
        FrameFragment fragment = firstCategory(launch());
        JSONObject item = new JSONObject("{\"thumbnail_img\":\"t\",\"PhotoCount\":\"2\",\"IsHorizontal\":\"0\",\"Img_name\":\"n\",\"Img_full_url\":\"u\",\"Status\":\"1\"}");
        // cacheFrames takes the whole answer object and stores its data array under the current
        // categoryName. It keeps five fields and drops extras such as Status.
        fragment.cacheFrames(new JSONObject().put("data", new JSONArray().put(item)));
        JSONObject cached = new JSONArray(JsonStorage.readJson(context, "Animal Print")).getJSONObject(0);
        assertEquals(5, cached.length());
        assertFalse(cached.has("Status"));
        assertEquals("u", cached.getString("Img_full_url"));

        // the server answers an item without PhotoCount: what comes before it is cached and read, with
        // no second fetch
        item.remove("PhotoCount");
        String answer = new JSONObject().put("data", new JSONArray().put(item)).toString();
        // This dispatcher records every request body, so the count can show that the page fetched
        // only once.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getBody().readUtf8());
                return new MockResponse().setBody(answer);
            }
        });
        setOnline(true);
        // A fresh name means an empty cache entry, so loadFrames must fetch, and the result can be
        // read back under "Other".
        fragment.categoryName = "Other";
        fragment.loadFrames();
        assertTrue(await(() -> "[]".equals(JsonStorage.readJson(context, "Other"))));
        // The pause gives a second fetch time to arrive before the test asserts exactly one
        // request and an empty grid.
        Thread.sleep(300);
        assertEquals(1, requests.size());
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedHomeKeepsItsPagesAndAnAnswerAfterLeavingIsDropped() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.recreate();
        // After recreate, the restored page keeps its category name and loads its grid again.
        FrameFragment restored = firstCategory(controller.get());
        assertEquals("Animal Print", restored.categoryName);
        assertTrue(await(() -> gridShown(restored.recyclerView, 2)));

        // a stale cache: the request goes out, and its answer lands after the screen is gone
        CountDownLatch left = new CountDownLatch(1);
        // The dispatcher holds the answer until the latch opens, for at most five seconds, so the
        // answer can be released only after the second home is destroyed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                left.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"data\":[]}");
            }
        });
        // Load time 0 makes any cache stale, so the new home sends the request.
        setLoadTime(0);
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        // After the latch opens, the sleep and idle let the late answer reach the destroyed
        // screen. The test passes only if delivering it throws nothing.
        left.countDown();
        Thread.sleep(500);
        idle();
    }

    @Test
    public void backShowsExitSheetWhoseYesClosesTheAppAndRateUsOpensTheStore() {
        HomeActivity home = launch();
        home.onBackPressed();
        idle();
        // The exit sheet is found by its tag, and its yes button finishes the activity.
        ExitDialogFragment sheet = (ExitDialogFragment) home.getSupportFragmentManager().findFragmentByTag("ExitBottomSheet");
        assertEquals(home.getString(R.string.alert_title), sheet.titleView.getText().toString());
        sheet.yesButton.performClick();
        assertTrue(home.isFinishing());

        HomeActivity rating = launch();
        rating.onBackPressed();
        idle();
        ((ExitDialogFragment) rating.getSupportFragmentManager().findFragmentByTag("ExitBottomSheet")).rateUsButton.performClick();
        // Rate us starts an intent for the market details URI of the app's own package.
        Intent market = shadowOf(rating).getNextStartedActivity();
        assertEquals("market://details?id=com.great.instaprofile.snack", market.getDataString());

        // no store app: a toast instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rating.onBackPressed();
        idle();
        ((ExitDialogFragment) rating.getSupportFragmentManager().findFragmentByTag("ExitBottomSheet")).rateUsButton.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAsksForStorageAndAPermanentDenialOffersTheSettingsPage() {
        HomeActivity home = launch();
        idle();
        // Launching the home screen starts Dexter's permission activity.
        assertEquals("com.karumi.dexter.DexterActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        HomePermissionListener listener = new HomePermissionListener(home);
        // A plain denial shows nothing. Only a permanent one shows the dialog, whose positive
        // button opens this app's details settings with request code 101.
        listener.onPermissionDenied(PermissionDeniedResponse.from(Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
        assertNull(ShadowDialog.getLatestDialog());
        listener.onPermissionDenied(PermissionDeniedResponse.from(Manifest.permission.WRITE_EXTERNAL_STORAGE, true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.great.instaprofile.snack", settings.intent.getDataString());
    }
}
