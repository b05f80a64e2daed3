/*
 * Lets the user adjust the bitmap held in AppState.scaledBitmap. A GPUImageView shows it through a
 * group of brightness and saturation filters, each driven by its own seek bar. Four bottom tabs
 * switch between the two slider panels and a horizontal list of filter previews or overlays. The
 * filter tab starts FilterPreviewTask, which fills the static filterBitmaps list in the background
 * and refreshes the adapter after each preview. The Done menu item merges the filtered image with
 * the image layout into AppState.editedBitmap and opens EditBorderActivity.
 */
package com.my.profileborder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.border.gallery.OverlayAdapter;
import app.border.gallery.FilterAdapter;
import app.state.AppState;

import com.great.instaprofile.snack.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

@SuppressLint({"WrongThread"})
public class InstaEffectActivity extends AppCompatActivity {

    // Static so that code without a reference to this instance can reach these views and the
    // preview list. They are assigned in onCreate, so they hold the views of the most recently
    // created instance and are only usable after it has run.
    public static ImageView overlayEffectView;
    // Index 0 is the unfiltered source, and later entries are the preset renders for
    // AppState.getFilter numbers 1 to 6, so the list holds at most seven bitmaps. Only
    // FilterPreviewTask writes it, and it clears the list first on each run.
    public static List<Bitmap> filterBitmaps;
    public static GPUImageView selectedImage;

    // Applies brightness first and then saturation, in the order the filters are added in
    // onCreate. The same group instance is set on the view again after every slider change.
    public GPUImageFilterGroup filterGroup;
    public GPUImageBrightnessFilter brightnessFilter;
    public GPUImageSaturationFilter saturationFilter;
    public FilterAdapter filterAdapter;
    public RecyclerView effectRecycler;

    public Toolbar toolbar;
    public SeekBar brightnessSeekBar;
    public SeekBar saturationSeekBar;
    public ImageView brightnessIcon;
    public ImageView saturationIcon;
    public ImageView filterIcon;
    public ImageView overlayIcon;

    public LinearLayout brightnessTab;
    public LinearLayout saturationTab;
    public LinearLayout filterTab;
    public LinearLayout overlayTab;

    public LinearLayout brightnessPanel;
    public LinearLayout saturationPanel;

    public ConstraintLayout imageLayout;

    public TextView brightnessLabel;
    public TextView saturationLabel;
    public TextView filterLabel;
    public TextView overlayLabel;

    static {
        filterBitmaps = new ArrayList();
    }

    public void onBackPressed() {
        BackPressHandler.handle();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_insta_effect);
        this.toolbar = this.findViewById(R.id.toolbar_insta);
        this.imageLayout = this.findViewById(R.id.clayoutImg);
        InstaEffectActivity.selectedImage = this.findViewById(R.id.ivSelectedImage);
        InstaEffectActivity.overlayEffectView = this.findViewById(R.id.ivOverlayeffect);
        this.effectRecycler = this.findViewById(R.id.rcEffect);
        this.brightnessTab = this.findViewById(R.id.layoutBrightness);
        this.saturationTab = this.findViewById(R.id.layoutSaturation);
        this.filterTab = this.findViewById(R.id.layoutFilter);
        this.overlayTab = this.findViewById(R.id.layoutEffect);
        this.brightnessPanel = this.findViewById(R.id.layout_bright);
        this.saturationPanel = this.findViewById(R.id.layout_satur);
        this.brightnessSeekBar = this.findViewById(R.id.sb_bright);
        this.saturationSeekBar = this.findViewById(R.id.sb_satur);
        this.brightnessIcon = this.findViewById(R.id.ivBrightness);
        this.saturationIcon = this.findViewById(R.id.ivSituration);
        this.filterIcon = this.findViewById(R.id.ivFilter);
        this.overlayIcon = this.findViewById(R.id.ivOverlay);
        this.brightnessLabel = this.findViewById(R.id.tvBrightness);
        this.overlayLabel = this.findViewById(R.id.tvOverlay);
        this.saturationLabel = this.findViewById(R.id.tvSituration);
        this.filterLabel = this.findViewById(R.id.tvFilter);
        this.setSupportActionBar(this.toolbar);
        this.brightnessFilter = new GPUImageBrightnessFilter();
        this.saturationFilter = new GPUImageSaturationFilter();
        this.filterGroup = new GPUImageFilterGroup();

        // Marks the brightness tab as the active one before any tab has been clicked.
        brightnessIcon.setSelected(true);
        brightnessLabel.setSelected(true);
        // This is read once, when the activity is created. The filter tab listener captures this
        // local, so a later change to AppState.scaledBitmap does not reach the previews.
        Bitmap selectedBitmap =AppState.scaledBitmap;
        InstaEffectActivity.selectedImage.setImage(selectedBitmap);
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // Each tab listener shows its own panel or the list, hides the others, and selects only
        // its own icon and label. After any click, exactly one tab therefore looks active.
        brightnessTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                brightnessPanel.setVisibility(View.VISIBLE);
                effectRecycler.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);

                brightnessIcon.setSelected(true);
                brightnessLabel.setSelected(true);

                overlayIcon.setSelected(false);
                filterIcon.setSelected(false);
                saturationIcon.setSelected(false);

                overlayLabel.setSelected(false);
                filterLabel.setSelected(false);
                saturationLabel.setSelected(false);
            }
        });


        saturationTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saturationPanel.setVisibility(View.VISIBLE);
                effectRecycler.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);

                saturationIcon.setSelected(true);
                saturationLabel.setSelected(true);

                overlayIcon.setSelected(false);
                filterIcon.setSelected(false);
                brightnessIcon.setSelected(false);

                overlayLabel.setSelected(false);
                filterLabel.setSelected(false);
                brightnessLabel.setSelected(false);

            }
        });


        // Add both adjustment filters to the group, rebuilding the merged chain after each
        if (brightnessFilter != null) {
            filterGroup.addFilter(brightnessFilter);
        }
        if (saturationFilter != null) {
            filterGroup.addFilter(saturationFilter);
        }


        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to brightness as progress/100 − 1 and clamps the lower end at
                // −0.5. For example, progress 30 gives −0.7, which is raised to −0.5; progress 100
                // gives 0, no change; progress 150 gives 0.5.
                float f = (((float) progress) / 100.0f) - 1.0f;
                if (((double) f) < -0.5d) {
                    f = -0.5f;
                }
                GPUImageBrightnessFilter filter = InstaEffectActivity.this.brightnessFilter;
                filter.setBrightness(f);
                // Setting the group on the view again after each change redraws the image with the
                // current brightness and saturation applied together.
                InstaEffectActivity.selectedImage.setFilter(InstaEffectActivity.this.filterGroup);
                Log.d("sam>", "brightness:" + f);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        this.saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The −1 and +1 cancel out, so saturation equals progress/100. Progress 0 gives 0,
                // a fully grey image, and progress 100 gives 1.0, the image unchanged.
                float saturation = (((float) progress) / 100f) - 1f + 1.0f;
                GPUImageSaturationFilter filter = InstaEffectActivity.this.saturationFilter;
                filter.setSaturation(saturation);
                InstaEffectActivity.selectedImage.setFilter(InstaEffectActivity.this.filterGroup);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        filterTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Every click on the filter tab creates a new adapter and a new preview task. The
                // task clears and rebuilds filterBitmaps, so repeated clicks redo all six renders.
                filterAdapter = new FilterAdapter(InstaEffectActivity.this);
                InstaEffectActivity.this.effectRecycler.setAdapter(InstaEffectActivity.this.filterAdapter);
                // Passes the bitmap captured in onCreate, not the view's filtered output, so the
                // previews start from the unadjusted image.
                new FilterPreviewTask().execute(selectedBitmap);
                effectRecycler.setVisibility(View.VISIBLE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);

                filterIcon.setSelected(true);
                filterLabel.setSelected(true);

                overlayIcon.setSelected(false);
                saturationIcon.setSelected(false);
                brightnessIcon.setSelected(false);


                overlayLabel.setSelected(false);
                saturationLabel.setSelected(false);
                brightnessLabel.setSelected(false);


            }
        });

        this.overlayTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Looks up the drawables named overlay_0 through overlay_20, which is 21 ids in
                // all. getIdentifier returns 0 for a name that does not exist, and that 0 is still
                // added to the list.
                ArrayList<Integer> overlays = new ArrayList();
                for (int j = 0; j <= 20; j++) {
                    int resId = InstaEffectActivity.this.getResources().getIdentifier("overlay_" + j, "drawable", InstaEffectActivity.this.getPackageName());
                    overlays.add(resId);
                }
                InstaEffectActivity.this.effectRecycler.setAdapter(new OverlayAdapter(InstaEffectActivity.this, overlays));

                effectRecycler.setVisibility(View.VISIBLE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);

                overlayIcon.setSelected(true);
                overlayLabel.setSelected(true);

                filterIcon.setSelected(false);
                saturationIcon.setSelected(false);
                brightnessIcon.setSelected(false);

                filterLabel.setSelected(false);
                saturationLabel.setSelected(false);
                brightnessLabel.setSelected(false);
            }
        });

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home/up button goes through the same back handling as the hardware back
        // key.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menuDone) {
            try {
                View view = imageLayout;

                // The layout is drawn at its current on-screen size, so it must already have been
                // laid out. A zero width or height makes createBitmap throw, and the catch below
                // only logs the exception.
                Bitmap layoutBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(layoutBitmap);
                // With no background drawable, the layout bitmap is filled with white before the
                // views are drawn onto it.
                Drawable background = view.getBackground();
                if (background != null) background.draw(canvas);
                else canvas.drawColor(Color.WHITE);

                view.draw(canvas);
                // Draw the overlay layer on top of the filtered image
                Bitmap filtered = selectedImage.capture();
                // The result takes the size and config of the GPU capture. The layout bitmap is
                // drawn over it at the top-left corner without scaling, so any part beyond the
                // capture's size is cut off.
                Bitmap result = Bitmap.createBitmap(filtered.getWidth(), filtered.getHeight(),filtered.getConfig());
                Canvas resultCanvas = new Canvas(result);
                resultCanvas.drawBitmap(filtered, new Matrix(), null);
                resultCanvas.drawBitmap(layoutBitmap, 0,0, null);
                // Both source bitmaps are recycled once they are merged, and only the merged
                // result is passed on through AppState.
                filtered.recycle(); layoutBitmap.recycle(); AppState.editedBitmap = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when composing failed; in that case AppState.editedBitmap keeps whatever
            // it held before.
            startActivity(new Intent(this, EditBorderActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    // An inner class, so it can reach the activity's adapter. onProgressUpdate runs on the UI
    // thread, which is where notifyDataSetChanged has to be called.
    public class FilterPreviewTask extends AsyncTask<Bitmap, Void, Void> {
        public FilterPreviewTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Bitmap... bitmaps) {
            // Clearing first keeps the source at index 0 on every run.
            InstaEffectActivity.filterBitmaps.clear();
            Bitmap sourceBitmap = bitmaps[0];
            InstaEffectActivity.filterBitmaps.add(sourceBitmap);
            // Render the source image once with each preset filter
            for (int i = 1; i < 7; i++) {
                GPUImageFilter f = AppState.getFilter(i, InstaEffectActivity.this);
                GPUImage g = new GPUImage(InstaEffectActivity.this);
                g.setFilter(f);
                g.requestRender();
                g.setImage(sourceBitmap);
                try {
                    // If rendering a preset throws, no entry is added for it. Every later preview
                    // then sits one index lower than its preset number.
                    InstaEffectActivity.filterBitmaps.add(g.getBitmapWithFilterApplied());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                g.deleteImage();
                // Publishing after each preset lets the list show previews as they arrive, rather
                // than only after all six are done.
                publishProgress();

            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // Refreshes the adapter made by the filter tab click that started this task, unless a
            // later click has replaced it.
            InstaEffectActivity.this.filterAdapter.notifyDataSetChanged();
        }
    }

}
