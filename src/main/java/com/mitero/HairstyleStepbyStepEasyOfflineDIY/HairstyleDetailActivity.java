package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import a3.a_2;
import a3.b_2;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import p2.g_2;
import p2.i_2;
import p2.l_2;
import p2.m_2;

public class HairstyleDetailActivity extends AppCompatActivity {
    ViewPager viewPager;
    ImageView previousButton, nextButton, shareButton, backButton;
    TextView categoryNameText, stepText;
    int currentIndex = 0;
    ArrayList<String> imagePaths = new ArrayList<>();
    String tempImagePath, categoryName, styleThumbnailName;
    LinearLayout.LayoutParams pagerLayoutParams;
    int pagerWidth, pagerHeight;
    StorageHelper storageHelper;
    private a_2 fullscreenAd;
    private i_2 bannerAdView;
    private FrameLayout adContainer;
    private g_2 getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // This turns the screen width from pixels into density-independent units, truncated. For
        // example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        return g_2.a(this, adWidth);
    }

    private static void onMediaScanned(String path, Uri uri) {

    }

    private void goToPreviousStep() {
        // Go to the previous step
        previousButton.setImageResource(R.drawable.step_previous_unpresed);
        // At index 0 nothing moves; the button is only hidden.
        if (currentIndex > 0) {
            currentIndex--;
            nextButton.setVisibility(View.VISIBLE);
            if (currentIndex == 0) {
                previousButton.setVisibility(View.INVISIBLE);
            }
        } else {
            previousButton.setVisibility(View.INVISIBLE);
        }
        stepText.setText("Step " + (currentIndex + 1));
        // setCurrentItem also triggers onPageSelected, which sets the step text and button
        // visibility again.
        viewPager.setCurrentItem(currentIndex);
    }

    private void onPreviousClicked(View view) {
        // Previous button clicked, set the pressed image and call the goToPreviousStep method after a delay
        previousButton.setImageResource(R.drawable.step_previous_presed);
        new Handler().postDelayed(() -> goToPreviousStep(), 100);
    }

    private void goToNextStep() {
        // Go to the next step
        nextButton.setImageResource(R.drawable.step_next_unpresed);
        // With an empty list, size() - 1 is -1, so the index never moves and the next button is
        // hidden.
        if (currentIndex < imagePaths.size() - 1) {
            currentIndex++;
            previousButton.setVisibility(View.VISIBLE);
            if (currentIndex == imagePaths.size() - 1) {
                nextButton.setVisibility(View.INVISIBLE);
            }
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
        stepText.setText("Step " + (currentIndex + 1));
        viewPager.setCurrentItem(currentIndex);
    }

    private void onNextClicked(View view) {
        // Next button clicked, set the pressed image and call the goToNextStep method after a delay
        nextButton.setImageResource(R.drawable.step_next_presed);
        new Handler().postDelayed(() -> goToNextStep(), 100);
    }

    private void shareImage() {
        // Share the image using the "new ShareImageTask" class. Without steps there is none to share.
        if (imagePaths.isEmpty())
            return;
        new ShareImageTask(imagePaths.get(currentIndex)).execute();
    }

    private void onShareClicked(View view) {
        // Share button clicked, call the shareImage method after a delay
        new Handler().postDelayed(() -> shareImage(), 100);
    }

    private void goBack() {
        // Go back to the previous activity
        onBackPressed();
    }

    private void onBackClicked(View view) {
        // Back button clicked, call the goBack method after a delay
        new Handler().postDelayed(() -> goBack(), 100);
    }

    private void loadBannerAd() {
        p2.f_2 adRequest = new p2.f_2.a_2().c();

        g_2 adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        bannerAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        bannerAdView.b(adRequest);
    }

    void loadFullscreenAd()
    {
        p2.f_2 adRequest = new p2.f_2.a_2().c();

        // The first callback clears fullscreenAd and the second stores the loaded instance. Until
        // the second runs, showFullscreenAd does nothing.
        a_2.b(this, getString(R.string.full_id), adRequest, new b_2() {
            @Override
            public void a(m_2 interstitialAd) {
                fullscreenAd = null;
            }

            @Override
            public void b(a_2 interstitialAd) {
                fullscreenAd = interstitialAd;

            }
        });
    }

    void showFullscreenAd()
    {
        if (fullscreenAd != null)
        {
            fullscreenAd.e(HairstyleDetailActivity.this);
            fullscreenAd.c(new l_2() {
                @Override
                public void b() {

                }

                @Override
                public void c(p2.a_2 adError) {

                }

                @Override
                public void e() {
                    // Clearing the reference means later calls show nothing until another ad is
                    // stored. Only onCreate loads one.
                    fullscreenAd = null;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        try{
            // tempImagePath is only set once a share has started. Before that it is null, and new
            // File(null) throws NullPointerException, which the empty catch swallows.
            File file = new File(tempImagePath);
            if (file.exists()) {
                file.delete();
                // The rescan tells the media store the temp image is gone. The scan callback does
                // nothing.
                MediaScannerConnection.scanFile(this, new String[] {file.getAbsolutePath()}, null,
                        (path, uri) -> onMediaScanned(path, uri));
            }
        }catch (Exception e){
        }

        // The ad is shown before finish() so it appears over the closing screen. If none has
        // loaded, nothing is shown.
        showFullscreenAd();

        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hairstyle_detail);

        // Initialize ad container
        adContainer = findViewById(R.id.ad_view_container);
        this.bannerAdView = new i_2(this);
        this.bannerAdView.setAdUnitId(getString(R.string.banner_id));
        adContainer.addView(bannerAdView);

        // Load the initial banner ad
        loadBannerAd();
        loadFullscreenAd();

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        storageHelper = new StorageHelper(HairstyleDetailActivity.this);

        // Initialize views
        backButton = findViewById(R.id.backhs);
        shareButton = findViewById(R.id.sharehs);
        nextButton = findViewById(R.id.nextstep);
        stepText = findViewById(R.id.stepnotext);
        previousButton = findViewById(R.id.prvstep);
        viewPager = findViewById(R.id.viewpager);
        categoryNameText = findViewById(R.id.catnametext);

        // Set an OnPageChangeListener for the ViewPager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a page is selected, update indexes and buttons
                currentIndex = position;
                stepText.setText("Step " + (currentIndex + 1));

                // Manage visiblity of next and previous buttons
                if (currentIndex == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (currentIndex == imagePaths.size() - 1) {
                    nextButton.setVisibility(View.INVISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Set click listeners for buttons
        previousButton.setOnClickListener(view -> onPreviousClicked(view));
        nextButton.setOnClickListener(view -> onNextClicked(view));
        shareButton.setOnClickListener(view -> onShareClicked(view));
        backButton.setOnClickListener(view -> onBackClicked(view));

        ProgressDialog progressDialog = new ProgressDialog(HairstyleDetailActivity.this);
        progressDialog.setMessage("Loading images...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Load the images after a short delay while the progress dialog is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A destroyed screen has lost its dialog's window, and its successor loads anew.
                if (isDestroyed())
                    return;
                // Dismiss the progress dialog
                progressDialog.dismiss();

                // Measure the ViewPager dimensions
                viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Remove the listener to avoid getting called multiple times
                        viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Get the width and height of the ViewPager
                        pagerWidth = viewPager.getMeasuredWidth();
                        pagerHeight = viewPager.getMeasuredHeight();

                        // Check if the width and height are valid (greater than 0)
                        if (pagerWidth > 0 && pagerHeight > 0) {
                            // Create layout parameters for the ViewPager with the measured width and height
                            pagerLayoutParams = new LinearLayout.LayoutParams(pagerWidth, pagerHeight);
                        }
                    }
                });

                // Retrieve intent data
                Intent intent = getIntent();
                if (intent != null && intent.getExtras() != null) {
                    // Set category name and folder names
                    categoryName = intent.getStringExtra("catname");
                    styleThumbnailName = intent.getStringExtra("catfolname");
                    String categoryFolder = intent.getStringExtra("catfolnameori");

                    // Show the category name
                    categoryNameText.setText(categoryName);

                    // Get the directory with images based on the category folder
                    File dir = new File(getFilesDir() + "/hairstyles/catdetail/" + categoryFolder + "/" + styleThumbnailName.substring(0, styleThumbnailName.length() - 5));
                    // This is null when the directory does not exist. In that case no adapter is
                    // set and the pager stays empty.
                    String[] imageNames = dir.list();

                    // Populate the imagePaths list with absolute file paths
                    if (imageNames != null) {
                        for (String image : imageNames) {
                            imagePaths.add(dir.getAbsolutePath() + "/" + image);
                        }
                    }

                    // Check if there are images to display
                    if (imagePaths.size() > 0) {
                        // Sort the image paths in ascending order
                        Collections.sort(imagePaths, String::compareTo);

                        // Set an adapter for the ViewPager
                        ImagePagerAdapter adapter = new ImagePagerAdapter();
                        viewPager.setAdapter(adapter);
                    }
                }
            }
        }, 500);
    }

    class ShareImageTask extends AsyncTask<Void, Void, Void> {
        boolean copySucceeded;
        String sourcePath;
        ProgressDialog progressDialog;

        public ShareImageTask(String absolutePath) {
            // Initialize the ShareImageTask with the source image's absolute path
            sourcePath = absolutePath;

            // Get a file to store a temporary image.
            File file = storageHelper.getPictureFile(getResources().getString(R.string.app_name), "tempimg.jpg");

            // This runs on the calling thread before the copy starts, so onBackPressed can find
            // and delete the file even if the copy fails. Every share writes to the same
            // "tempimg.jpg", overwriting the last one.
            tempImagePath = file.getAbsolutePath();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Copy the selected image to the temporary file.
            try (InputStream input = new FileInputStream(sourcePath)) {
                OutputStream output = new FileOutputStream(tempImagePath);

                try {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // read returns -1 at end of stream, which ends the loop. Each pass copies at
                    // most 1024 bytes.
                    while ((bytesRead = input.read(buffer)) > 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                } finally {
                    // The output is closed even if a read or write throws, and the input by the
                    // enclosing try.
                    output.close();
                }
                copySucceeded = true;

            } catch (Exception ignored) {
                // Any failure to open, read or write lands here, and onPostExecute then shows the
                // "Sharing failed" toast instead of the chooser.
                copySucceeded = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A destroyed screen, as after turning the device, has lost its dialog's window.
            if (isDestroyed())
                return;
            progressDialog.dismiss();

            if (copySucceeded) {
                Intent shareIntent = new Intent();
                // Create a share intent to share the image and a message
                shareIntent.setAction(Intent.ACTION_SEND);
                // This lets the receiving app read the shared image.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(tempImagePath)));

                String shareText = "Best app for making different beautiful hairstyle everyday. \n"
                        + getResources().getString(R.string.app_name)
                        + "\nhttp://play.google.com/store/apps/details?id="
                        + getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                // Start the sharing activity
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } else {
                // Copying failed, tell the user
                Toast.makeText(HairstyleDetailActivity.this, "Sharing failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HairstyleDetailActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Sharing image...");
            progressDialog.show();
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; // Force update for ViewPager to recreate views upon notifyDataSetChanged()
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.detailpageitem, null);

            ImageView pagerImageView = view.findViewById(R.id.pagerimage);

            Log.e("catnamelist", imagePaths.get(position) + " ::::");

            // Using Glide to load and display the image
            com.bumptech.glide.Glide.with(HairstyleDetailActivity.this)
                    .load(imagePaths.get(position))
                    .into(pagerImageView);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so it can be removed from the container directly.
            container.removeView((View) object);
        }
    }
}
