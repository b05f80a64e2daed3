/*
 * Lists the frames of one category in a horizontal RecyclerView, filled from a per-category JSON
 * cache file or from the network. onCreateView wires the views and calls loadBorders, which picks
 * the cache, a fetch, or the empty layout with its retry button, based on whether the file exists,
 * on its age and on connectivity. A successful fetch stamps pref_last_load_time, rewrites the file
 * through cacheBorders and calls loadBorders again, which now finds a fresh cache and fills the
 * list through loadBordersFromCache. The timestamp key is one for all categories and is also
 * written by FrameFragment's code in the shared PreferenceStore.instance.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.great.instaprofile.snack.R;
import app.border.gallery.BorderAdapter;
import app.model.Photo;
import app.model.Tag;
import app.network.ApiClient;
import app.util.DownloadGate;
import app.util.JsonStorage;
import app.util.PreferenceStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BorderFragment extends Fragment {


    /**
     * Reused across reloads; loadBorders clears it before loadBordersFromCache appends, so entries
     * are not duplicated.
     */
    public ArrayList<Photo> borders;
    public BorderAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public String categoryId = "";
    public String categoryName = "";
    public ProgressBar progressBar;
    public PreferenceStore prefs;
    public LinearLayout emptyLayout;
    public Button retryButton;
    public View rootView;

    /**
     * For the system, which recreates the fragment with its arguments.
     */
    public BorderFragment() {
    }

    /**
     * The tag's name keys the cache file and its id is sent in the request. Both are kept in
     * the arguments, which outlive a recreation.
     */
    public BorderFragment(Tag tag) {
        categoryName = tag.name;
        categoryId = tag.id;
        Bundle arguments = new Bundle();
        arguments.putString("categoryName", categoryName);
        arguments.putString("categoryId", categoryId);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // After a recreation through the no-argument constructor, this replaces the empty defaults
        // with the saved name and id.
        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_borders, container, false);
        recyclerView = rootView.findViewById(R.id.rvImages);
        progressBar = rootView.findViewById(R.id.pDialogText);
        emptyLayout = rootView.findViewById(R.id.llMsg);
        retryButton = rootView.findViewById(R.id.btnRetry);
        // Created on first use by whichever fragment builds its view first; later fragments reuse
        // the same instance.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore(context, "photo_frame_pref", Context.MODE_PRIVATE);
        }
        prefs = PreferenceStore.instance;
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new BorderRetryListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Runs on every view creation, so each new view starts its own cache check and possible
        // fetch.
        loadBorders();
        return rootView;
    }

    /**
     * With a cache file, an age under five hours reads the cache and an older one fetches when
     * connected. Without a cache file, it fetches when connected. Otherwise the
     * empty layout with its retry button is shown.
     */
    public final void loadBorders() {
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Read here only to test whether the file exists; loadBordersFromCache reads it again.
        String frameJsonData = JsonStorage.readJson(context, categoryName);
        if (frameJsonData != null) {
            if (borders == null) {
                borders = new ArrayList<>();
            }
            if (borders.size() > 0) {
                borders.clear();
            }
            Date now = new Date(System.currentTimeMillis());
            // Only a successful fetch writes this key, from currentTimeMillis; a non-numeric
            // stored value would make parseLong throw NumberFormatException.
            Date lastLoadTime = new Date(Long.parseLong(prefs.preferences.getString("pref_last_load_time", "1570007491990")));
            long timeDiff = now.getTime() - lastLoadTime.getTime();
            // toHours truncates: 17,999,999 ms gives 4 and keeps the cache, while 18,000,000 ms
            // gives 5 and refetches. A negative difference, as when the clock moves back, gives a
            // negative count and also keeps the cache.
            int ageHours = (int) TimeUnit.MILLISECONDS.toHours(timeDiff);
            // The cached list is used while it is less than five hours old
            if (ageHours < 5) {
                loadBordersFromCache();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                if (DownloadGate.isConnected(context)) {
                    fetchBorders();
                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (DownloadGate.isConnected(context)) {
            fetchBorders();
        } else {
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    public final void loadBordersFromCache() {
        // Appends to borders without clearing, relying on the caller to clear it first; with no
        // file it changes nothing and leaves the progress bar as it was.
        String s = JsonStorage.readJson(context, categoryName);
        Log.e("TAGGGG", "s : " + s);
        if (s != null) {
            if (borders == null) {
                borders = new ArrayList<>();
            }
            borders.addAll(JsonStorage.parseImages(s));
            progressBar.setVisibility(View.GONE);
            // downloaded is set only from whether the local file exists, replacing whatever
            // parseImages put there.
            for (int i = 0; i < borders.size(); i++) {
                // The downloaded flag comes only from whether this local path exists on disk.
                File file = new File(borders.get(i).localPath);
                if (file.exists()) {
                    borders.get(i).downloaded = true;
                } else {
                    borders.get(i).downloaded = false;
                }
            }
            // A new adapter is built on every load and replaces the previous one.
            adapter = new BorderAdapter(context, borders);
            recyclerView.setAdapter(adapter);
        }
    }

    public final void fetchBorders() {

        // Retrofit delivers these callbacks on the Android main thread, so the views are updated
        // directly.
        ApiClient.createClient().create(ApiClient.ApiService.class).getSingleCategoryFrame(categoryId, "1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure hides progress and shows the retry layout; the
                // existing list is left untouched.
                Log.e("Test", "onFailure");
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                Log.e("RetrofitResponce", "Error :  " + t.getMessage());
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Test", "onResponse");
                Log.e("RetrofitResponce", "" + response.body());
                // A non-2xx status goes to the else branch and falls back to the cache file, if
                // one exists.
                if (response.isSuccessful()) {
                    Log.e("Test", "onResponse Successful");
                    JSONObject jsonObject = null;
                    try {
                        // Gson writes the body back to text so that org.json can parse it for
                        // cacheBorders.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String lastCacheTime = String.valueOf(System.currentTimeMillis());
                        android.content.SharedPreferences.Editor e = prefs.preferences.edit();
                        // commit writes synchronously, so the loadBorders call below reads the new
                        // time and sees an age of 0 hours.
                        e.putString("pref_last_load_time", lastCacheTime);
                        e.commit();
                        // The file must be written before loadBorders runs; that call then finds
                        // it fresh and loads from the cache instead of fetching again.
                        cacheBorders(jsonObject);
                        loadBorders();
                        progressBar.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // Only the JSONObject parse above can throw this, so no time has been
                        // stamped yet and the cache is unchanged.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Log.e("Test", "onResponse Fail");
                    loadBordersFromCache();
                }
            }
        });
    }


    /**
     * Copies only the seven listed fields of each item in data and saves them under categoryName. A
     * missing field throws JSONException, which ends the copy there; the items before it are still
     * saved, so the loadBorders after a fetch finds a cache and does not fetch again.
     */
    public void cacheBorders(JSONObject jsonObject) {
        JSONArray array = new JSONArray();
        try {
            // If data is missing this throws at once and an empty array, "[]", is saved.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObject = jsonArray.getJSONObject(i);
                // getInt also throws JSONException on a value that cannot be read as a number,
                // which ends the copy at that item.
                int childFrameCategoryId = dataObject.getInt("Child_Frame_Category_Id");
                String frameCategoryId = dataObject.getString("FrameCategory_Id");
                String status = dataObject.getString("Status");
                String imgName = dataObject.getString("Img_name");
                String thumbnailImg = dataObject.getString("thumbnail_img");
                String imgFullUrl = dataObject.getString("Img_full_url");
                String isHorizontal = dataObject.getString("IsHorizontal");
                JSONObject cachedItem = new JSONObject();
                cachedItem.put("Child_Frame_Category_Id", childFrameCategoryId);
                cachedItem.put("FrameCategory_Id", frameCategoryId);
                cachedItem.put("Status", status);
                cachedItem.put("Img_name", imgName);
                cachedItem.put("thumbnail_img", thumbnailImg);
                cachedItem.put("Img_full_url", imgFullUrl);
                cachedItem.put("IsHorizontal", isHorizontal);
                array.put(cachedItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after an exception, saving whatever items were copied before it.
        JsonStorage.saveJson(context, array.toString(), categoryName);
    }

}
