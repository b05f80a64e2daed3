/*
 * Home screen: it asks for storage permission on creation, then shows the same ten border
 * categories as tabs over a pager of FrameFragment pages, and it resets AppState.selectedTab to 0.
 * It also handles a pick-then-crop chain. A request-11 result with data is cropped square by
 * UCropActivity under request 69, and the crop's output is scaled into AppState.scaledBitmap
 * before InstaEffectActivity opens. Back shows an exit bottom sheet, and the menu opens
 * MyCreationActivity and finishes this activity.
 */
package com.my.profileborder.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.state.AppState;
import app.fragment.ExitDialogFragment;
import app.fragment.FrameFragment;
import app.model.Tag;
import app.listener.HomePermissionListener;
import app.listener.HomeTabListener;
import app.util.BitmapScaler;

import com.google.android.material.tabs.TabLayout;
import com.great.instaprofile.snack.R;
import com.karumi.dexter.Dexter;
import com.my.profileborder.view.CustomViewPager;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    public ArrayList<Tag> categories;
    public CustomViewPager viewPager;
    public TabLayout tabLayout;
    public Uri inputUri, outputUri;
    public Toolbar toolbar;
    /**
     * Written to AppState.selectedTab on each onCreate, so a later screen that reads it starts on
     * the first tab.
     */
    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((resultCode == RESULT_OK) && (requestCode == 11) && (data != null)) {
            inputUri = data.getData();

            try {
                File file = File.createTempFile("croppic", ".png", this.getCacheDir());
                // This local shadows the outputUri field; the field is set only when the crop
                // result comes back.
                Uri outputUri = Uri.fromFile(file);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.great.instaprofile.snack.InputUri", inputUri);
                bundle.putParcelable("com.great.instaprofile.snack.OutputUri", outputUri);
                bundle.putFloat("com.great.instaprofile.snack.AspectRatioX", 1.f);
                bundle.putFloat("com.great.instaprofile.snack.AspectRatioY", 1.f);

                intent.setClass(this, UCropActivity.class);
                intent.putExtras(bundle);

                this.startActivityForResult(intent, 69);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Crop result: logs the path, loads a scaled bitmap into AppState, then opens
        // InstaEffectActivity unless loading threw.
        if ((resultCode == RESULT_OK) && (requestCode == 69)) {
            outputUri = data.getParcelableExtra("com.great.instaprofile.snack.OutputUri");
            try {
                Log.d("TagPath","Path->"+outputUri.getPath());
                if (BitmapScaler.instance == null) {
                    BitmapScaler.instance = new BitmapScaler();
                }
                // The scaled bitmap goes into shared AppState, which InstaEffectActivity is
                // started right after.
                AppState.scaledBitmap = BitmapScaler.instance.loadScaledBitmap(outputUri.getPath());

                Intent effectIntent = new Intent(this, InstaEffectActivity.class);
                startActivity(effectIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == 96) {
            final Throwable cropError = (Throwable) data.getSerializableExtra("com.great.instaprofile.snack.Error");
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; ExitDialogFragment, shown under the tag
        // ExitBottomSheet, decides what happens.
        ExitDialogFragment bottomSheetDialog = new ExitDialogFragment();
        bottomSheetDialog.show(getSupportFragmentManager(), "ExitBottomSheet");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);

        // The permission check runs on every creation, before the views are set up;
        // HomePermissionListener handles the outcome.
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new HomePermissionListener(this)).check();

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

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

        // Page i is a new FrameFragment for categories.get(i), so the tag list must be complete
        // before the adapter is attached.
        HomePagerAdapter sectionsPagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout.setTabRippleColor(null);
        tabLayout.setupWithViewPager(viewPager);


        // Runs after setupWithViewPager so the tabs already exist. Tab i gets
        // categories.get(i).name.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.items, null);
            TextView tv = view.findViewById(R.id.textView1);
            tv.setText(categories.get(i).name);
            tab.setCustomView(view);
        }

        tabLayout.setVisibility(View.VISIBLE);
        // Resets the shared tab index to the first tab each time the home screen is created.
        AppState.selectedTab = DEFAULT_TAB_INDEX;
        // Added after the custom tab views are set, so building the tabs does not reach
        // HomeTabListener.
        tabLayout.addOnTabSelectedListener(new HomeTabListener(this));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.myCreation) {
            startActivity(new Intent(this, MyCreationActivity.class));
            // Finishes this activity after starting MyCreationActivity, so it is not left on the
            // back stack behind it.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            return new FrameFragment(categories.get(position));
        }
    }

}
