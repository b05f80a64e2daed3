/*
 * Shows saved images in a swipeable pager and shares the image at the current index. onCreate
 * builds the list of file paths, either by copying MyCreationActivity's static list or from a
 * single path extra, and the pager adapter loads each page's image through Glide with a loading
 * thumbnail. The social icons call shareToApp with a target package, which checks that the package
 * is installed before opening a chooser limited to it. The "more" icon and the share menu item use
 * shareImage, which offers every matching app. The position field holds the index that both share
 * methods read.
 */
package com.my.profileborder.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listener.CreationBackListener;
import app.listener.CreationDeleteListener;
import app.listener.CreationDismissListener;
import app.listener.CreationPageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.great.instaprofile.snack.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages in the adapter are inflated with a null parent and then added to the pager by hand.
 */
@SuppressLint("InflateParams")
public class CreationViewerActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public File imageFile;
    public ArrayList<String> imagePaths;
    public ViewPager viewPager;
    public ImageViewTouch photoView;
    public ImageView fbShareView;
    public ImageView instaShareView;
    public ImageView twitterShareView;
    public ImageView whatsAppShareView;
    public ImageView moreShareView;
    /**
     * Index into imagePaths of the image to share. It starts from the "id" extra.
     */
    public int position = 0;
    /**
     * When true, the pager shows the whole creation list; otherwise it shows only the single path
     * passed in.
     */
    public boolean fromMain;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_pager);
        this.toolbar = findViewById(R.id.toolbar_viewPager);
        this.viewPager = this.findViewById(R.id.pager);
        this.fbShareView = this.findViewById(R.id.imgFbShare);
        this.whatsAppShareView = this.findViewById(R.id.imgWhatsAppShare);
        this.instaShareView = this.findViewById(R.id.imgInstashare);
        this.moreShareView = this.findViewById(R.id.imgMoreShare);
        this.twitterShareView = this.findViewById(R.id.imgTwiterShare);
        // The launching intent must carry extras, because getExtras() is dereferenced without a
        // check.
        this.position = this.getIntent().getExtras().getInt("id");
        this.fromMain = this.getIntent().getBooleanExtra("isFromMain", false);
        this.imagePaths = new ArrayList<String>();
        // Copying element by element gives this screen its own list, so later changes to the
        // static list do not alter the pager's page count.
        if (this.fromMain) {
            for (int i = 0; i < MyCreationActivity.imagePaths.size(); ++i) {
                this.imagePaths.add(MyCreationActivity.imagePaths.get(i));
            }
        }
        else {
            // Single-image mode yields a one-page pager, so the "id" index should be 0 here.
            this.imagePaths.add(this.getIntent().getStringExtra("img_path"));
        }
        // Keeps two pages on each side of the current one created, so nearby images are already
        // loaded when swiped to.
        this.viewPager.setOffscreenPageLimit(2);
        // The adapter is set before setCurrentItem so the starting index refers to a populated
        // page list.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(this.position);
        this.toolbar.setTitle("Share Image");
        this.toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        this.toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_back));
        this.setSupportActionBar(this.toolbar);
        this.fbShareView.setOnClickListener(this);
        this.instaShareView.setOnClickListener(this);
        this.moreShareView.setOnClickListener(this);
        this.whatsAppShareView.setOnClickListener(this);
        this.twitterShareView.setOnClickListener(this);
        // The listener and the back handler both receive this activity.
        this.viewPager.setOnPageChangeListener(new CreationPageListener(this));
        this.toolbar.setNavigationOnClickListener(new CreationBackListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share: {
                this.shareImage();
                break;
            }
            case R.id.action_delete: {
                // Deletion waits for confirmation. The positive and negative buttons are handled
                // by listeners that are given this activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertDialog);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure you want to Delete this Photo?");
                final CreationDeleteListener deleteListener = new CreationDeleteListener(this);
                builder.setPositiveButton("Ok", deleteListener);
                final CreationDismissListener dismissListener = new CreationDismissListener(this);
                builder.setNegativeButton("Cancle", dismissListener);
                builder.create().show();
                break;
            }
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }

    /**
     * Shares the current image to one app identified by packageName. appName is used only in the
     * "not installed" message.
     */
    public void shareToApp(final String packageName, final String appName) {
        final String subject = this.getResources().getString(R.string.app_name);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.app_name) + " Try it NOW! https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());
        // If position equals the list size, it steps back to the last valid index. For example,
        // with 3 paths and position 3, it shares index 2.
        if (this.imagePaths.size() == this.position) {
            --this.position;
        }
        Uri uri;
        // Up to API 19 a plain file URI is used. Newer versions go through FileProvider, whose
        // authority here is the app's package name and must match a declared provider.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            uri = Uri.fromFile(new File(this.imagePaths.get(this.position)));
        }
        else {
            uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName(), new File(this.imagePaths.get(this.position)));
        }
        // The same MIME type is sent whatever the file's real format.
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        final PackageManager packageManager = this.getPackageManager();
        boolean exists = false;
        try {
            // Only installation matters; NameNotFoundException means the app is absent.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            exists = true;
        }
        catch (PackageManager.NameNotFoundException ex) {}
        if (exists) {
            // Restricting the intent to the package makes the chooser offer only that app.
            intent.setPackage(packageName);
            this.startActivity(Intent.createChooser(intent, "Share Image"));
        }
        else {
            // If the target app is missing, nothing is sent and a long toast names the app
            // instead.
            Toast.makeText(this.getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same intent as shareToApp, but with no package restriction, so the chooser lists every app
     * that accepts it.
     */
    public final void shareImage() {
        if (this.imagePaths.size() == this.position) {
            --this.position;
        }
        final String subject = this.getResources().getString(R.string.app_name);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.app_name) + " Try it NOW! https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName());
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            uri = Uri.fromFile(new File(this.imagePaths.get(this.position)));
        }
        else {
            uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName(), new File(this.imagePaths.get(this.position)));
        }
        intent.setType("image/jpg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        this.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    @Override
    public void onBackPressed() {
        // Starts the creation list and finishes this screen, so Back leads to MyCreationActivity
        // whatever screen launched this one.
        this.startActivity(new Intent(this, MyCreationActivity.class));
        this.finish();
    }

    @Override
    public void onClick(final View view) {
        // Each share icon maps to a fixed package and display name. The "more" icon falls back to
        // the unrestricted chooser.
        switch (view.getId()) {
            case R.id.imgWhatsAppShare: {
                this.shareToApp("com.whatsapp", "Whatsapp");
                break;
            }
            case R.id.imgInstashare: {
                this.shareToApp("com.instagram.android", "Instagram");
                break;
            }
            case R.id.imgFbShare: {
                this.shareToApp("com.facebook.katana", "Facebook");
                break;
            }
            case R.id.imgTwiterShare: {
                this.shareToApp("com.twitter.android", "Twitter");
                break;
            }
            case R.id.imgMoreShare: {
                this.shareImage();
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_image_preview, menu);
        return true;
    }

    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Builds one page per path and returns the page view itself as the key object that
     * isViewFromObject compares.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(final View view, final int position) {
            // The page is inflated without a parent and then attached to the pager on the next
            // line.
            final View page = LayoutInflater.from(CreationViewerActivity.this).inflate(R.layout.photo, null);
            // The tag stores the page's file path, so the view can be matched to its image.
            page.setTag(CreationViewerActivity.this.imagePaths.get(position));
            ((ViewPager)view).addView(page);
            // Each new page overwrites photoView, so it points at the most recently created page.
            // Because neighbouring pages are created ahead, this may not be the visible one.
            CreationViewerActivity.this.photoView = page.findViewById(R.id.photo);
            final RequestManager requestManager = Glide.with(CreationViewerActivity.this);
            final String path = CreationViewerActivity.this.imagePaths.get(position);
            // The builder is configured step by step. The loading drawable is shown as a thumbnail
            // until the full image at path is ready.
            final RequestBuilder request = requestManager.asDrawable();
            request.load(path);
            request.thumbnail(Glide.with(CreationViewerActivity.this).load(R.drawable.loading));
            request.into(CreationViewerActivity.this.photoView);
            return page;
        }

        @Override
        public void destroyItem(final View view, final int position, final Object object) {
            ((ViewPager)view).removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count follows the current size of imagePaths.
            return CreationViewerActivity.this.imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // The page object returned by instantiateItem is the view itself, so identity decides the match.
            return view == object;
        }
    };
}
