/*
 * Shows a two-column grid of the images saved in the app-named folder of external storage, and
 * lets the user select several of them to delete or share. LoadImagesTask fills the static
 * imagePaths in the background behind a non-cancelable progress dialog. It then either attaches
 * CreationAdapter or shows the empty layout. The selection is kept in the static
 * selectedPositions, which index into imagePaths. selectionMode turns the delete and share menu
 * items on and off; those items exist only after onCreateOptionsMenu, so entering or leaving
 * selection mode needs that menu to have been created.
 */
package com.my.profileborder.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.MyCreationBackListener;
import app.listener.MyCreationDeleteListener;
import app.listener.MyCreationDismissListener;
import app.border.gallery.CreationAdapter;

import com.great.instaprofile.snack.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {
    public static ArrayList<String> imagePaths;
    /**
     * Holds positions in imagePaths, not file paths, so the entries no longer match once
     * imagePaths is rebuilt or reordered.
     */
    public static ArrayList<Integer> selectedPositions = new ArrayList<>();
    public RecyclerView recyclerView;
    public CreationAdapter imageAdapter;
    public Toolbar toolbar;
    public MenuItem deleteItem;
    public MenuItem shareItem;
    public RelativeLayout emptyLayout;
    /**
     * 0 means normal browsing and 1 means items are being selected; no other value is set here.
     */
    public int selectionMode = 0;

    public void onBackPressed() {
        // In selection mode, back only clears the picks and leaves selection mode. A second press
        // is needed to leave the screen.
        if (selectionMode == 1) {
            selectedPositions.clear();
            exitSelectionMode();
            if (imageAdapter != null) { imageAdapter.notifyDataSetChanged(); }
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            // Reuses an existing HomeActivity instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar_myCreation);
        emptyLayout = findViewById(R.id.rlNoImage);
        toolbar.setTitle(getString(R.string.mycreation));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(toolbar);
        // A new list is made each time the screen is created, so paths from an earlier visit are
        // not carried over.
        imagePaths = new ArrayList<>();
        new LoadImagesTask().execute();
        toolbar.setNavigationOnClickListener(new MyCreationBackListener(this));
    }

    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog pd;

        public void onPreExecute() {
            this.pd = new ProgressDialog(MyCreationActivity.this);
            this.pd.setTitle("Please wait");
            this.pd.setMessage("Preparing for Images");
            this.pd.setCancelable(false);
            this.pd.show();
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            MyCreationActivity.this.loadImagePaths();
            return null;
        }

        public void onPostExecute(Void result) {
            if (this.pd != null && this.pd.isShowing()) {
                this.pd.cancel();
            }
            MyCreationActivity.this.imageAdapter = new CreationAdapter(MyCreationActivity.this, MyCreationActivity.imagePaths);
            GridLayoutManager layoutManager = new GridLayoutManager(MyCreationActivity.this, 2);
            MyCreationActivity.this.recyclerView.setLayoutManager(layoutManager);
            MyCreationActivity.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            MyCreationActivity.this.recyclerView.setVisibility(View.VISIBLE);
            // The empty layout is shown only when no image was found. The adapter is set on the
            // recycler only when there is at least one path, so an empty folder leaves the
            // recycler without an adapter.
            if (MyCreationActivity.imagePaths.size() == 0 && MyCreationActivity.this.emptyLayout.getVisibility() == View.GONE) {
                MyCreationActivity.this.emptyLayout.setVisibility(View.VISIBLE);
                MyCreationActivity.this.recyclerView.setVisibility(View.GONE);
            }
            if (MyCreationActivity.imagePaths.size() > 0) {
                if (MyCreationActivity.this.emptyLayout.getVisibility() == View.VISIBLE) {
                    MyCreationActivity.this.emptyLayout.setVisibility(View.GONE);
                }
                MyCreationActivity.this.recyclerView.setAdapter(MyCreationActivity.this.imageAdapter);
            }
            super.onPostExecute(result);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Uri imageUri;
        if (id == R.id.action_Detele) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to Delete?");
            DialogInterface.OnClickListener deleteListener = new MyCreationDeleteListener(this);
            builder.setPositiveButton("Yes", deleteListener);
            DialogInterface.OnClickListener cancelListener = new MyCreationDismissListener(this);
            builder.setNegativeButton("No", cancelListener);
            Dialog dialog = builder.create();
            dialog.show();
            return true;
        } else if (id == R.id.action_Share) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+
                    " Try it NOW! https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            ArrayList<Uri> uris = new ArrayList();
            // Each selected position becomes a URI: a plain file URI up to KitKat, otherwise a
            // FileProvider URI whose authority is the package name. That authority must match a
            // provider declared for it.
            for (int i = 0; i < selectedPositions.size(); i++) {
                File file = new File(imagePaths.get(selectedPositions.get(i)));
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    imageUri = Uri.fromFile(file);
                } else {
                    imageUri = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName(), file);
                }
                uris.add(imageUri);
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
            // The selection is cleared as soon as the chooser is launched, without waiting for the
            // share to finish.
            if (selectionMode == 1) {
                selectedPositions.clear();
                exitSelectionMode();
                if (imageAdapter != null) { imageAdapter.notifyDataSetChanged(); }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void enterSelectionMode() {
        // The guard makes repeated calls do nothing while selection mode is already on.
        if (selectionMode != 1) {
            selectionMode = 1;
            deleteItem.setVisible(true);
            shareItem.setVisible(true);
        }
    }

    public void exitSelectionMode() {
        selectionMode = 0;
        deleteItem.setVisible(false);
        shareItem.setVisible(false);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.multi_select_option, menu);
        deleteItem = menu.findItem(R.id.action_Detele);
        shareItem = menu.findItem(R.id.action_Share);
        return true;
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Called on the background thread; it only appends to imagePaths and touches no views.
     */
    public final void loadImagePaths() {
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getString(R.string.app_name) + "/").listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix checks are case-sensitive, so a name ending in .JPG is skipped.
                if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png"))) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
            // Reverses whatever order listFiles returned; that order is not defined, so this does
            // not by itself sort by date.
            Collections.reverse(imagePaths);
        }
    }
}
