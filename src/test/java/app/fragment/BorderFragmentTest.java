/*
 * Checks how BorderFragment chooses between its saved JSON cache and a server fetch, and what it
 * shows offline or after a failed request. It also checks that pages survive recreation and what
 * cacheBorders keeps. Fragments are reached through a real EditBorderActivity built with
 * Robolectric. Each test relies on AppTestBase's mock server answering two frames per category.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.AppTestBase;
import app.model.Tag;
import app.util.JsonStorage;

import com.my.profileborder.activity.EditBorderActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderFragmentTest extends AppTestBase {

    public BorderFragment firstCategory() {
        // setup drives the editor through create, start and resume, so its category fragments are
        // attached before one is looked up.
        return firstCategory(Robolectric.buildActivity(EditBorderActivity.class).setup().get());
    }

    public static BorderFragment firstCategory(EditBorderActivity editor) {
        return (BorderFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BorderFragment && ((BorderFragment) f).categoryId.equals("301")).findFirst().get();
    }

    @Test
    public void borderCacheIsReadWhileYoungerThanFiveHoursAndFetchedAgainAfter() throws Exception {
        // The cache is keyed by the category name, not its id.
        JsonStorage.saveJson(context, "[{\"Img_full_url\":\"u\",\"Img_name\":\"cached\",\"IsHorizontal\":\"1\",\"thumbnail_img\":\"t\"}]", "Animal Print");
        long now = System.currentTimeMillis();
        // 299 minutes is under the five-hour limit of 300 minutes, so the one cached item is used
        // and no request for 301 is sent.
        setLoadTime(now - TimeUnit.MINUTES.toMillis(299));
        BorderFragment young = firstCategory();
        assertEquals(1, young.borders.size());
        assertEquals("cached", young.borders.get(0).name);
        assertEquals(View.GONE, young.progressBar.getVisibility());
        assertFalse(requests.contains("FrameCategory_Id=301&Horizontal=1"));

        // Exactly 300 minutes already counts as stale, so a fetch runs and the fragment ends with
        // the server's two frames.
        setLoadTime(now - TimeUnit.MINUTES.toMillis(300));
        BorderFragment old = firstCategory();
        assertTrue(await(() -> old.borders.size() == 2));
        assertTrue(requests.contains("FrameCategory_Id=301&Horizontal=1"));

        setLoadTime(now - TimeUnit.MINUTES.toMillis(300));
        // The cache is stale and the device is offline, so the retry layout shows and the spinner
        // stays hidden.
        setOnline(false);
        BorderFragment offline = firstCategory();
        assertEquals(View.VISIBLE, offline.emptyLayout.getVisibility());
        assertEquals(View.GONE, offline.progressBar.getVisibility());

        // stale and the request fails: the retry layout too, once the failure lands
        setOnline(true);
        // With the server down the request cannot connect, so the fetch fails.
        server.shutdown();
        BorderFragment failed = firstCategory();
        assertTrue(await(() -> failed.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, failed.progressBar.getVisibility());
    }

    @Test
    public void aRecreatedEditorKeepsItsBorderPages() throws Exception {
        ActivityController<EditBorderActivity> controller = Robolectric.buildActivity(EditBorderActivity.class).setup();
        // recreate destroys and rebuilds the activity as on a configuration change; the restored
        // fragment must still know its category and load its borders.
        controller.recreate();
        BorderFragment restored = firstCategory(controller.get());
        assertEquals("Animal Print", restored.categoryName);
        assertTrue(await(() -> restored.borders != null && restored.borders.size() == 2));
    }

    @Test
    public void offlineWithoutCacheShowsRetryAndRetryLoadsOnceOnline() throws Exception {
        setOnline(false);
        BorderFragment fragment = firstCategory();
        assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
        // No recorded request shows that the connectivity check stops the fetch before it starts.
        assertTrue(requests.isEmpty());
        setOnline(true);
        fragment.retryButton.performClick();
        // The retry hides the empty layout at once, before the fetch completes.
        assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
        assertTrue(await(() -> fragment.recyclerView.getAdapter() != null && fragment.recyclerView.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void cacheBordersKeepsOnlyItsFieldsAndEndsTheListAtAnItemLackingOne() throws Exception {
        BorderFragment fragment = new BorderFragment(new Tag("301", "Animal Print"));
        // The fragment is never attached here, so its context field is filled by hand.
        fragment.context = context;
        JSONObject item = new JSONObject("{\"Child_Frame_Category_Id\":7,\"FrameCategory_Id\":\"301\",\"Status\":\"1\",\"Img_name\":\"n\","
                + "\"thumbnail_img\":\"t\",\"Img_full_url\":\"u\",\"IsHorizontal\":\"1\",\"PhotoCount\":\"3\"}");
        // Eight fields go in and seven come out: PhotoCount is dropped, and
        // Child_Frame_Category_Id keeps its number type.
        fragment.cacheBorders(new JSONObject().put("data", new JSONArray().put(item)));
        JSONObject cached = new JSONArray(JsonStorage.readJson(context, "Animal Print")).getJSONObject(0);
        assertEquals(7, cached.length());
        assertFalse(cached.has("PhotoCount"));
        assertEquals(7, cached.getInt("Child_Frame_Category_Id"));

        // the items before it are still saved, so the reload after a fetch finds a cache
        JSONObject lacking = new JSONObject(item.toString());
        lacking.remove("Status");
        fragment.categoryName = "Other";
        // The order is item, lacking, item: saving stops at the second entry, so only the first
        // reaches the cache named Other.
        fragment.cacheBorders(new JSONObject().put("data", new JSONArray().put(item).put(lacking).put(item)));
        assertEquals(1, new JSONArray(JsonStorage.readJson(context, "Other")).length());
    }
}
