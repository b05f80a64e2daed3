/*
 * Lists the frames of one category in a three-column grid, filled from a per-category JSON cache
 * file or from the network. loadFrames chooses between the cache, a fetch and the retry layout
 * using the file's presence, the shared pref_last_load_time age and connectivity. A successful
 * fetch stamps that time, rewrites the file through cacheFrames and calls loadFrames again, which
 * then loads from the fresh cache. onDetach clears context, and the response callback uses that to
 * drop answers that arrive after the fragment has left its host. SpacingDecoration adds top
 * spacing to the first grid row.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.great.instaprofile.snack.R;
import app.border.gallery.PickAdapter;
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
public class FrameFragment extends Fragment {


    /**
     * Reused across reloads; loadFrames clears it before loadFramesFromCache appends to it.
     */
    public ArrayList<Photo> frames;
    public PickAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public String categoryName = "";
    public String categoryId = "";
    public LinearLayout emptyLayout;
    public Button retryButton;
    public PreferenceStore prefs;
    /**
     * Shown by the fetch path and by FrameRetryListener, and hidden once a list, the retry layout
     * or a failed response is handled.
     */
    public LinearLayout progressLayout;
    public View rootView;

    /**
     * For the system, which recreates the fragment with its arguments.
     */
    public FrameFragment() {
    }

    /**
     * The tag's name keys the cache file and its id is sent in the request. Both are kept in
     * the arguments, which outlive a recreation.
     */
    public FrameFragment(Tag tag) {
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
        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");
            categoryId = getArguments().getString("categoryId");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null context is the signal onResponse checks before touching the views.
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_frame, container, false);
        recyclerView = rootView.findViewById(R.id.rvImages);
        emptyLayout = rootView.findViewById(R.id.llRetry);
        retryButton = rootView.findViewById(R.id.btnRetry);
        progressLayout = rootView.findViewById(R.id.llProgress);
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = new PreferenceStore(context, "photo_frame_pref", Context.MODE_PRIVATE);
        }
        prefs = PreferenceStore.instance;
        recyclerView.setHasFixedSize(true);
        // Three columns; SpacingDecoration's first-row test on positions 0 to 2 depends on this
        // count.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        loadFrames();
        retryButton.setOnClickListener(new FrameRetryListener(this));
        return rootView;
    }

    public final void loadFrames() {
        // Unlike loadBorders, this does not show progress itself; FrameRetryListener shows it
        // before calling.
        emptyLayout.setVisibility(View.GONE);
        String frameJsonData = JsonStorage.readJson(context, categoryName);
        if (frameJsonData != null) {
            if (frames == null) {
                frames = new ArrayList<>();
            }
            if (frames.size() > 0) {
                frames.clear();
            }
            Date now = new Date(System.currentTimeMillis());
            // Only a successful fetch writes this key, from currentTimeMillis, and
            // BorderFragment's code writes the same key.
            Date lastLoadTime = new Date(Long.parseLong(prefs.preferences.getString("pref_last_load_time", "1570007491990")));
            long timeDiff = now.getTime() - lastLoadTime.getTime();
            // toHours truncates: 4 h 59 min gives 4 and reads the cache, 5 h gives 5 and refetches
            // when connected.
            int ageHours = (int) TimeUnit.MILLISECONDS.toHours(timeDiff);
            // The cached list is used while it is less than five hours old
            if (ageHours < 5) {
                loadFramesFromCache();
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                if (DownloadGate.isConnected(context)) {
                    fetchFrames();
                } else {
                    progressLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (DownloadGate.isConnected(context)) {
            fetchFrames();
        } else {
            progressLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Appends parsed entries, marks each one downloaded only if its local file exists, then sets a
     * new adapter and adds a spacing decoration. With no cache file nothing changes.
     */
    public final void loadFramesFromCache() {
        String s = JsonStorage.readJson(context, categoryName);
        Log.e("TAGGGG", "s : " + s);
        if (s != null) {
            if (frames == null) {
                frames = new ArrayList<>();
            }
            frames.addAll(JsonStorage.parseImages(s));
            progressLayout.setVisibility(View.GONE);
            for (int i = 0; i < frames.size(); i++) {
                File file = new File(frames.get(i).localPath);
                if (file.exists()) {
                    frames.get(i).downloaded = true;
                } else {
                    frames.get(i).downloaded = false;
                }
            }
            adapter = new PickAdapter(getActivity(), frames);
            recyclerView.setAdapter(adapter);
            // Converts 6 dp to pixels with rounding; at density 2.75 this is 16.5 + 0.5, so 17 px.
            int space = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
            recyclerView.addItemDecoration(new SpacingDecoration(space));
        }
    }

    public final void fetchFrames() {
        // Retrofit delivers these callbacks on the Android main thread, so the views are updated
        // directly.
        ApiClient.createClient().create(ApiClient.ApiService.class).getSingleCategoryFrame(categoryId, "1").enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure hides progress and shows the retry layout.
                Log.e("Test", "onFailure");
                Log.e("RetrofitResponce", "Error :  " + t.getMessage());
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Test", "onResponse");
                // onDetach cleared the context: the screen is gone, so the answer is dropped.
                if (context == null) {
                    return;
                }
                Log.e("RetrofitResponce", "" + response.body());
                if (response.isSuccessful()) {
                    Log.e("Test", "onResponse Successful");
                    JSONObject jsonObject = null;
                    try {
                        // Gson writes the body back to text so that org.json can parse it for
                        // cacheFrames.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String lastCacheTime = String.valueOf(System.currentTimeMillis());
                        android.content.SharedPreferences.Editor e = prefs.preferences.edit();
                        // commit is synchronous, so the next loadFrames sees an age of 0 hours and
                        // reads the cache.
                        e.putString("pref_last_load_time", lastCacheTime);
                        e.commit();
                        cacheFrames(jsonObject);
                        // Called after cacheFrames has written the file, so this reload takes the
                        // cache branch instead of fetching again.
                        loadFrames();
                        progressLayout.setVisibility(View.GONE);
                        // Returns early, skipping the shared hide below; progress was already
                        // hidden on the line above.
                        return;
                    } catch (JSONException e2) {
                        // Only the JSONObject parse can throw here, before the time is stamped, so
                        // the cache stays as it was.
                        Log.e("RetrofitResponce", "" + e2.getMessage());
                        e2.printStackTrace();
                    }
                } else {
                    // A non-2xx status falls back to the existing cache file, if any.
                    Log.e("Test", "onResponse Fali");
                    loadFramesFromCache();
                }
                // Reached after a parse failure or an unsuccessful status.
                progressLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Copies only the five listed fields of each item in data and saves them under categoryName; a
     * missing field throws JSONException, which ends the copy there. The items before it are still
     * saved, so the loadFrames after a fetch finds a cache and does not fetch again.
     */
    public void cacheFrames(JSONObject jsonObject) {
        JSONArray array = new JSONArray();
        try {
            // If data is missing this throws at once and an empty array, "[]", is saved.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataObject = jsonArray.getJSONObject(i);
                String thumbnailImg = dataObject.getString("thumbnail_img");
                String photoCount = dataObject.getString("PhotoCount");
                String isHorizontal = dataObject.getString("IsHorizontal");
                String imgName = dataObject.getString("Img_name");
                String imgFullUrl = dataObject.getString("Img_full_url");
                JSONObject cachedItem = new JSONObject();
                cachedItem.put("thumbnail_img", thumbnailImg);
                cachedItem.put("PhotoCount", photoCount);
                cachedItem.put("IsHorizontal", isHorizontal);
                cachedItem.put("Img_name", imgName);
                cachedItem.put("Img_full_url", imgFullUrl);
                array.put(cachedItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saves even after an exception, keeping the items copied before it.
        JsonStorage.saveJson(getActivity(), array.toString(), categoryName);
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getAdapterPosition gives -1 for a view not yet bound, which gets no top spacing.
            int position = parent.getChildViewHolder(view) != null ? parent.getChildViewHolder(view).getAdapterPosition() : -1;
            // Top spacing only for the first row of the three-column grid
            if (position == 0 || position == 1 || position == 2) {
                // Other sides stay 0 because RecyclerView resets outRect before each call.
                outRect.top = this.spacing;
            }
        }
    }
}
