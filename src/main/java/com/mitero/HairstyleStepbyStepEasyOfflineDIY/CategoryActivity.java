/*
 * Screen showing hairstyle categories as tabs, one HairstyleFragment page per category. onCreate
 * first builds an i_2 with the banner_id string inside ad_view_container and calls loadBannerAd.
 * It then lists the folder names under files/hairstyles/category, sorts them and derives a title
 * from each. The pager adapter reads both lists by index. The back button and the back key both
 * end the activity.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import p2.f_2;
import p2.g_2;
import p2.i_2;

public class CategoryActivity extends androidx.appcompat.app.AppCompatActivity {

    ImageView backButton;
    ViewPager viewPager;
    TabLayout tabLayout;
    CategoryPagerAdapter adapter;
    /**
     * Parallel to categoryFolders: entry i is derived from folder i, and the adapter relies on
     * this matching order.
     */
    ArrayList<String> categoryTitles = new ArrayList<>();
    ArrayList<String> categoryFolders = new ArrayList<>();
    private i_2 adView;
    private FrameLayout adContainer;

    private void goBack(View view) {
        // Finishes the activity 100 ms after the tap, through onBackPressed.
        new Handler().postDelayed(this::onBackPressed, 100);
    }

    private g_2 createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to density-independent units; for example, 1080 px at density 2.75 gives
        // 392.
        int adWidth = (int) (widthPixels / density);
        return g_2.a(this, adWidth);
    }

    private void loadBannerAd() {
        f_2 adRequest = new f_2.a_2().c();
        g_2 adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.b(adRequest);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        adContainer = findViewById(R.id.ad_view_container);
        adView = new i_2(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        adContainer.addView(adView);

        loadBannerAd();

        backButton = findViewById(R.id.backhs);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);

        File f = new File(getFilesDir() + "/hairstyles/category");
        // list returns null if the directory is missing, which leaves both lists empty and the
        // pager with zero pages.
        String[] listFile = f.list();
        if (listFile != null)
            Collections.addAll(categoryFolders, listFile);

        // Plain string order, so a numeric prefix sorts as text: "10_x" comes before "2_y".
        Collections.sort(categoryFolders, String::compareTo);

        for (int i = 0; i < categoryFolders.size(); i++) {
            // Takes the text between the first and second underscores: "03_Updo_Easy" gives
            // "Updo". A name with no underscore throws ArrayIndexOutOfBoundsException here.
            categoryTitles.add(categoryFolders.get(i)
                    .split("_")[1]);
        }

        adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        backButton.setOnClickListener(this::goBack);
    }

    class CategoryPagerAdapter extends FragmentPagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                FragmentTransaction transaction = ((Fragment) object).getParentFragmentManager().beginTransaction();
                transaction.remove((Fragment) object);
                transaction.commit();
            } catch (Exception ignored) {
            }
        }

        @Override
        public int getCount() {
            return categoryTitles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The pager passes page objects here, and any object not equal to a title string gets
            // POSITION_NONE, so that page is rebuilt when the data set changes.
            final int idx = categoryTitles.indexOf(object);
            return idx == -1 ? POSITION_NONE : idx;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return categoryTitles.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int i) {
            // Folder and title come from the same index, so each page gets its own folder.
            return new HairstyleFragment(categoryFolders.get(i), categoryTitles.get(i));
        }
    }
}
