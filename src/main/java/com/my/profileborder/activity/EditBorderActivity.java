/*
 * Puts a photo under a border: the bitmap in AppState.editedBitmap is shown beneath a border image
 * loaded from AppState.selectedUri. Below them sit a tabbed pager of ten border categories and a
 * horizontal list of ten badge stickers. Two static flags record which bottom panel is open, and
 * onCreate, both panel click handlers and onBackPressed keep them in step with the views'
 * visibility. The gallery button runs a permission check, and a later request-11 result is cropped
 * square under request 69 before InstaEffectActivity opens. The Done menu item renders imageLayout
 * into a bitmap, and SaveImageTask writes it as a 1080x1080 PNG before opening
 * CreationViewerActivity.
 */
package com.my.profileborder.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.state.AppState;
import com.my.profileborder.sticker.StickerView;
import app.fragment.BorderFragment;
import app.model.Tag;
import app.border.gallery.StickerAdapter;
import app.listener.EditDismissListener;
import app.listener.EditHomeListener;
import app.listener.EditPermissionListener;
import app.listener.EditTabListener;
import app.util.BitmapScaler;
import app.util.ImageTouchListener;

import com.google.android.material.tabs.TabLayout;
import com.great.instaprofile.snack.R;
import com.karumi.dexter.Dexter;
import com.my.profileborder.view.CustomViewPager;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class EditBorderActivity extends AppCompatActivity {
    // true while the frame panel is hidden
    public static Boolean framePanelHidden = true;
    // true while the badge list is hidden
    public static Boolean badgePanelHidden = true;
    /**
     * Static, so it holds the view from whichever instance ran onCreate last; onCreate fills it
     * with the border from AppState.selectedUri.
     */
    public static ImageView ivBorder;
    /**
     * Static like ivBorder and likewise reassigned by each onCreate.
     */
    public static RelativeLayout contentRoot;
    public ImageView galleryImage;
    public ConstraintLayout imageLayout;
    public Toolbar toolbar;
    public TextView frameText, badgeText;
    public LinearLayout badgeLayout, borderLayout, backgroundsLayout;
    /**
     * Set by SaveImageTask to the PNG it writes, or to null when the write threw; onPostExecute
     * reads it to tell success from failure.
     */
    public File savedFile;
    public ProgressDialog progressDialog;
    /**
     * Set to 1 by the gallery button just before the storage permission check starts.
     */
    public int pendingAction;
    public RecyclerView badgeRecyclerView;
    public ArrayList<Object> itemList;
    /**
     * Filled by setupCategories; SectionsPagerAdapter reads its size, names and entries by
     * position, so it must be filled before the adapter is attached.
     */
    public ArrayList<Tag> categories;
    public CustomViewPager viewPager;
    public ImageButton openGalleryButton;
    public TabLayout tabLayout;
    public ProgressBar progressBar;
    public ImageView frameIcon, badgeIcon;
    public ImageView closeButton;
    public Uri pickedUri;
    public Uri croppedUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && requestCode == 11 && intent != null) {
            this.pickedUri = intent.getData();
            try {
                // createTempFile makes a new uniquely named croppic…png in the cache dir, so each
                // crop writes its own file; if it throws, the crop is never started.
                File tempFile = File.createTempFile("croppic", ".png", getCacheDir());
                Uri outputUri = Uri.fromFile(tempFile);
                Intent cropIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.great.instaprofile.snack.InputUri", this.pickedUri);
                bundle.putParcelable("com.great.instaprofile.snack.OutputUri", outputUri);
                // Both aspect values are 1.0, so the requested crop ratio is 1:1.
                bundle.putFloat("com.great.instaprofile.snack.AspectRatioX", 1.0f);
                bundle.putFloat("com.great.instaprofile.snack.AspectRatioY", 1.0f);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(bundle);
                startActivityForResult(cropIntent, 69);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request 69 is the crop started above. The scaled bitmap goes into AppState, and
        // InstaEffectActivity opens only when loading did not throw.
        if (resultCode == RESULT_OK && requestCode == 69) {
            // The output URI is read back from the result extras, not from the temp file created
            // for the request.
            this.croppedUri = intent.getParcelableExtra("com.great.instaprofile.snack.OutputUri");
            try {
                // The shared BitmapScaler is created on first use; getPath yields a file path,
                // which matches the file URI built for the crop output.
                if (BitmapScaler.instance == null) {
                    BitmapScaler.instance = new BitmapScaler();
                }
                AppState.scaledBitmap = BitmapScaler.instance.loadScaledBitmap(this.croppedUri.getPath());
                startActivity(new Intent(this, InstaEffectActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == 96) {
            // With result code 96, for any request code, the Error extra is cast to Throwable and
            // its message is shown in a toast.
            Throwable cropError = (Throwable) intent.getSerializableExtra("com.great.instaprofile.snack.Error");
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Calling super after handling still lets FragmentActivity pass results on to fragments.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes panels one at a time: the frame panel first, then the badge
        // list. Only when both are hidden does it ask for confirmation.
        if (this.backgroundsLayout.getVisibility() == View.VISIBLE) {
            this.backgroundsLayout.setVisibility(View.GONE);
            framePanelHidden = true;
            this.frameIcon.setSelected(false);
            this.frameText.setSelected(false);
        } else
        if (this.badgeRecyclerView.getVisibility() == View.VISIBLE) {
            // The badge list is hidden with INVISIBLE, not GONE. The badge click handler tests
            // for INVISIBLE, so keep the two in step.
            this.badgeRecyclerView.setVisibility(View.INVISIBLE);
            badgePanelHidden = true;
            this.badgeIcon.setSelected(false);
            this.badgeText.setSelected(false);

        }else{
            // Reached only with both panels hidden; EditHomeListener handles Ok and
            // EditDismissListener handles Cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppAlertDialog);
            builder.setMessage(R.string.msgback);
            builder.setPositiveButton("Ok",new EditHomeListener(this));
            builder.setNegativeButton("Cancel",new EditDismissListener(this));
            builder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_border);
        this.toolbar = findViewById(R.id.toolbar);
        this.badgeIcon = findViewById(R.id.ivBadge);
        this.frameIcon = findViewById(R.id.ivFrame);
        this.badgeText = findViewById(R.id.tvBadge);
        this.frameText = findViewById(R.id.tvFrame);
        contentRoot = findViewById(R.id.rl_content_root);
        this.imageLayout = findViewById(R.id.imgLayout);
        this.galleryImage = findViewById(R.id.ivGalleryimg);
        ivBorder = findViewById(R.id.ivBorder);
        this.badgeRecyclerView = findViewById(R.id.rcBorder);
        this.borderLayout = findViewById(R.id.layoutBorder);
        this.badgeLayout = findViewById(R.id.layoutBadge);
        this.backgroundsLayout = findViewById(R.id.llBackgroundsOnline);
        this.progressDialog = new ProgressDialog(this);
        this.openGalleryButton = findViewById(R.id.ibOpenGallery);
        setSupportActionBar(this.toolbar);
        // skipMemoryCache(true) keeps Glide from serving the border from its memory cache, while
        // DiskCacheStrategy.ALL keeps both source and resized data on disk.
        Glide.with(this).load(AppState.selectedUri).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(ivBorder);
        // Start state: frame panel open and highlighted, badge list INVISIBLE. The static flags
        // are set explicitly because they may still hold values from an earlier instance.
        this.backgroundsLayout.setVisibility(View.VISIBLE);
        framePanelHidden = false;
        this.badgeRecyclerView.setVisibility(View.INVISIBLE);
        badgePanelHidden = true;
        this.frameText.setSelected(true);
        this.frameIcon.setSelected(true);
        // viewPager and tabLayout must be found before setupCategories, which attaches the adapter
        // and builds tabs on them.
        this.viewPager = findViewById(R.id.viewpager);
        this.tabLayout = findViewById(R.id.tabs);
        this.progressBar = findViewById(R.id.pbMainFrameAct);
        this.closeButton = findViewById(R.id.ivClose);
        setupCategories();
        this.progressBar.setVisibility(View.INVISIBLE);
        try {
            // Exceptions thrown while starting this load are only logged; the screen still opens.
            Glide.with(this).load(AppState.editedBitmap).into(this.galleryImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes only the frame panel; the frame icon and text keep their selected state.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundsLayout.setVisibility(View.GONE);
                framePanelHidden = true;
            }
        });
        // With MATRIX scale type the photo is drawn through the view's image matrix instead of
        // being fitted; touches on it go to ImageTouchListener.
        this.galleryImage.setScaleType(ImageView.ScaleType.MATRIX);
        this.galleryImage.setOnTouchListener(new ImageTouchListener());
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        this.badgeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Badge ids come from drawables looked up by name, badge1 to badge10. getIdentifier
        // returns 0 for a name with no drawable, and that 0 is still added.
        ArrayList<Integer> badgeIds = new ArrayList<>();
        for (int number = 1; number <= 10; number++) {
            int resId = getResources().getIdentifier("badge" + number, "drawable", getPackageName());
            badgeIds.add(resId);
        }
        StickerAdapter stickerAdapter = new StickerAdapter(this,badgeIds );
        this.badgeRecyclerView.setAdapter(stickerAdapter);
        // Always hides the badge list, then toggles the frame panel. Selection is first set to
        // frame, then corrected from the panel's final visibility. For example, with
        // framePanelHidden true the panel becomes VISIBLE and frame stays selected; with it false
        // the panel becomes GONE and frame is deselected.
        this.borderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                badgeRecyclerView.setVisibility(View.INVISIBLE);
                badgePanelHidden = true;
                if (framePanelHidden) {
                    backgroundsLayout.setVisibility(View.VISIBLE);
                    badgeRecyclerView.setVisibility(View.INVISIBLE);
                    framePanelHidden = false;
                } else {
                    backgroundsLayout.setVisibility(View.GONE);
                    framePanelHidden = true;
                }
                EditBorderActivity.this.frameIcon.setSelected(true);
                EditBorderActivity.this.frameText.setSelected(true);
                EditBorderActivity.this.badgeIcon.setSelected(false);
                EditBorderActivity.this.badgeText.setSelected(false);
                if (backgroundsLayout.getVisibility() == View.GONE) {
                    EditBorderActivity.this.frameText.setSelected(false);
                        EditBorderActivity.this.frameIcon.setSelected(false);
                } else {
                    EditBorderActivity.this.frameText.setSelected(true);
                    EditBorderActivity.this.frameIcon.setSelected(true);
                }
            }
        });
        // Mirror of the frame handler: hides the frame panel, toggles the badge list between
        // VISIBLE and INVISIBLE, and leaves badge selected only when the list ends up visible.
        this.badgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundsLayout.setVisibility(View.GONE);
                framePanelHidden = true;
                if (badgePanelHidden) {
                    badgeRecyclerView.setVisibility(View.VISIBLE);
                    badgePanelHidden = false;
                } else {
                    badgeRecyclerView.setVisibility(View.INVISIBLE);
                    badgePanelHidden = true;
                }
                EditBorderActivity.this.frameIcon.setSelected(false);
                EditBorderActivity.this.frameText.setSelected(false);
                EditBorderActivity.this.badgeIcon.setSelected(true);
                EditBorderActivity.this.badgeText.setSelected(true);
                if (badgeRecyclerView.getVisibility() == View.INVISIBLE) {
                    EditBorderActivity.this.badgeIcon.setSelected(false);
                    EditBorderActivity.this.badgeText.setSelected(false);
                } else {
                    EditBorderActivity.this.badgeIcon.setSelected(true);
                    EditBorderActivity.this.badgeText.setSelected(true);
                }
            }
        });
        this.openGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditBorderActivity.this.pendingAction = 1;
                // EditPermissionListener receives the outcome of the storage permission request.
                Dexter.withActivity(EditBorderActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new EditPermissionListener(EditBorderActivity.this)).check();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow goes through onBackPressed, so it closes open panels before asking to
        // leave. Done hides the gallery button and ends edit mode on
        // StickerAdapter.currentSticker, both before SaveImageTask captures imageLayout in
        // onPreExecute.
        int menuItemId = menuItem.getItemId();
        if (menuItemId != android.R.id.home) {
            if (menuItemId == R.id.menuDone) {
                this.openGalleryButton.setVisibility(View.GONE);
                StickerView sticker = StickerAdapter.currentSticker;
                if (sticker != null) {
                    sticker.setInEdit(false);
                }
                new SaveImageTask().execute();
            }
        } else {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Pages map one to one onto categories: the count is its size, page i is titled with
     * categories.get(i).name, and it gets a new BorderFragment for that tag.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title is the tag's name field.
            return EditBorderActivity.this.categories.get(position).name;
        }

        @Override
        public int getCount() {
            return EditBorderActivity.this.categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            return new BorderFragment(EditBorderActivity.this.categories.get(position));
        }
    }

    /**
     * Runs across threads in three steps. onPreExecute draws imageLayout into layoutBitmap and
     * shows the progress dialog on the main thread. doInBackground writes the PNG. onPostExecute
     * dismisses the dialog and then opens the viewer or reports failure.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        // Drawn from imageLayout in onPreExecute, on the main thread; only written out in the
        // background.
        public Bitmap layoutBitmap;

        public SaveImageTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // Output goes to a folder named after app_name at the external storage root. If mkdirs
            // fails, the stream below throws and the catch clears savedFile.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(path + "/" + EditBorderActivity.this.getString(R.string.app_name));
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name is the current time in milliseconds plus .png.
            EditBorderActivity.this.savedFile = new File(file, String.format("%d.png", System.currentTimeMillis()));
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(EditBorderActivity.this.savedFile);
                // Scaled to exactly 1080x1080 whatever the layout's size, without filtering, so a
                // 720x900 capture is stretched to a square. PNG is lossless, so the quality value
                // 100 has no effect.
                Bitmap.createScaledBitmap(layoutBitmap, 1080, 1080, false).compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // On KITKAT and later only the new file is sent to the media scanner; older
                // versions get a MEDIA_MOUNTED broadcast for the whole external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(EditBorderActivity.this.savedFile));
                    EditBorderActivity.this.sendBroadcast(intent);
                } else {
                    EditBorderActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + String.valueOf(Environment.getExternalStorageDirectory()))));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // No file was written, so onPostExecute reports the failure.
                EditBorderActivity.this.savedFile = null;
                return null;
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            View view = EditBorderActivity.this.imageLayout;
            // The bitmap matches the layout's current size; createBitmap throws if the width or
            // height is 0, as before the layout is measured.
            layoutBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(layoutBitmap);
            Drawable background = view.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                // Opaque white when the layout has no background.
                canvas.drawColor(Color.WHITE);
            }
            // Draws the layout and all its children over the background painted just above.
            view.draw(canvas);
            new Canvas(layoutBitmap).drawBitmap(layoutBitmap, new Matrix(), null);
            if (EditBorderActivity.this.progressDialog != null) {
                // The dialog is made non-cancelable so it stays up until onPostExecute dismisses
                // it.
                EditBorderActivity.this.progressDialog.setMessage("\tPlease Wait...");
                EditBorderActivity.this.progressDialog.show();
                EditBorderActivity.this.progressDialog.setCancelable(false);
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (EditBorderActivity.this.progressDialog != null && EditBorderActivity.this.progressDialog.isShowing()) {
                EditBorderActivity.this.progressDialog.dismiss();
            }
            // savedFile is null when the write threw; the viewer opens only on a saved file.
            if (EditBorderActivity.this.savedFile == null) {
                Toast.makeText(EditBorderActivity.this, "Image not Saved.", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(EditBorderActivity.this, "Image Saved.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(EditBorderActivity.this, CreationViewerActivity.class);
            intent.putExtra("img_path", EditBorderActivity.this.savedFile.getAbsolutePath());
            intent.putExtra("isFromMain", false);
            EditBorderActivity.this.startActivity(intent);
        }
    }

    /**
     * Builds ten tags with ids 301 to 310 and attaches the pager, then gives each tab a custom
     * view from R.layout.items. The list order is the tab order. AppState.selectedTab picks the
     * starting page, and EditTabListener is added only after setCurrentItem.
     */
    public final void setupCategories() {
        categories = new ArrayList<>();
        categories.add(new Tag("301", "Animal Print"));
        categories.add(new Tag("302", "Badge"));
        categories.add(new Tag("303", "Basic"));
        categories.add(new Tag("304", "Cute"));
        categories.add(new Tag("305", "Floral"));
        categories.add(new Tag("306", "Gold"));
        categories.add(new Tag("307", "Nature"));
        categories.add(new Tag("308", "Pattern"));
        categories.add(new Tag("309", "Text"));
        categories.add(new Tag("310", "Texture"));

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),this);
        // Keeps one page on each side of the current one attached, so only nearby BorderFragments
        // have live views.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout.setTabRippleColor(null);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(AppState.selectedTab);
        tabLayout.addOnTabSelectedListener(new EditTabListener(this));

       // Runs after setupWithViewPager so the tabs exist; tab i shows categories.get(i).name.
       for (int i=0;i<tabLayout.getTabCount();i++){
           TabLayout.Tab tab = tabLayout.getTabAt(i);
           View view = LayoutInflater.from(this).inflate(R.layout.items,null);
           TextView tv =view.findViewById(R.id.textView1);
           tv.setText(categories.get(i).name);
           tab.setCustomView(view);
       }
        tabLayout.setVisibility(View.VISIBLE);
    }
}
