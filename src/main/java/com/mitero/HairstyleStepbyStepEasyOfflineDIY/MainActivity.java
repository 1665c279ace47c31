/*
 * Runs the home screen. It shows a swipeable pager of images from files/hairstyles/homepage, and
 * if that folder is missing it first unpacks them from a password-protected archive in the assets.
 * It also fills an ad placeholder and offers an overflow menu for sharing, rating and the privacy
 * policy. The start button requests permissions through PermissionHelper and opens
 * CategoryActivity once they are granted. imagePaths is shared by onCreate, the unpack task and
 * the pager adapter. Back presses may first show a rating prompt kept in RatePreferences, which
 * onCreate must construct before the first back press, and leaving sets the static appExiting flag
 * that SplashActivity reads.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitero.HairstyleStepbyStepEasyOfflineDIY.com.rd.PageIndicatorView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import p2.e_2;
import p2.f_2;
import p2.m_2;
import p2.y_2;

public class MainActivity extends Activity {
    /**
     * Static, so it outlives this activity for as long as the process lives; SplashActivity reads
     * it to skip its 3-second wait once the user has left through the back button.
     */
    public static boolean appExiting = false;
    public static boolean adsLoaded =false;
    ImageView startButton, hairstyleImage;
    /**
     * Absolute paths of the homepage images in sorted order. The pager adapter reads its size and
     * entries directly, so the list is filled before the adapter is set.
     */
    List<String> imagePaths =new ArrayList<>();
    ViewPager viewPager;
    /**
     * Once true for this activity instance, onBackPressed skips the rating check and exits, so the
     * prompt appears at most once per screen. A tap on Later leaves the screen open, and the next
     * back press closes it.
     */
    boolean rateDialogShown =false;
    private PageIndicatorView pageIndicator;
    LinearLayout nativeExitLayout;
    /**
     * Held so handleDeniedPermission can dismiss a settings dialog that is still showing before it
     * builds a new one, which keeps at most one on screen.
     */
    androidx.appcompat.app.AlertDialog permissionDialog;
    /**
     * The ad now shown in the placeholder. showNativeAd destroys the previous one when it is
     * replaced, and onDestroy destroys the last one.
     */
    private NativeAd nativeAd;
    /**
     * Worked case: on the first back press set_FirstTimeRateUs is still false, so the dialog shows
     * and the flag turns true. After that, each back press draws a fresh threshold from 15 to 50,
     * and only the 11 values from 30 to 40 show the dialog, about a 31 percent chance. Once rating
     * is finished, or the dialog has been shown on this screen, the press falls through and exits.
     */
    @Override
    public void onBackPressed() {
        if (!rateDialogShown) {
            if (!RatePreferences.isRateUsFinished()) {
                int rnd_num = RatePreferences.getRandomLaterThreshold();
                boolean showlater = RatePreferences.isFirstTimeRateUs();
                // Ask for a rating the first time, and afterwards only when the random number falls in 30..40
                if (!(rnd_num >= 30 && rnd_num <= 40) && showlater) {
                } else {
                    // Written on every showing, not only the first; the flag only ever moves to
                    // true here.
                    RatePreferences.setFirstTimeRateUs(true);
                    showRateDialog();
                    return;
                }
            }
        }
        // The static flag is set before finish, so SplashActivity, if started again in this
        // process, opens MainActivity at once.
        appExiting = true;
        finish();
    }

    private void onHairstyleImageClick(View v) {
        // Handler() binds to the main thread's looper here, so showOverflowMenu runs on the UI
        // thread 100 ms after the click handler returns.
        new Handler().postDelayed(this::showOverflowMenu, 100);
    }

    /**
     * Receives the ad that loadNativeAd's lambda passes on. It hides nativeExitLayout first. If
     * the activity is finishing, destroyed or being recreated, it destroys the new ad at once,
     * because that ad would never be displayed. Otherwise it destroys the ad it replaces, keeps
     * the new one for onDestroy, and swaps a freshly filled ad_unified view into fl_adplaceholder.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeExitLayout.setVisibility(View.GONE);
        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        FrameLayout frameLayout =
                findViewById(R.id.fl_adplaceholder);
        // Inflated without a parent so it can be added to the placeholder below; removeAllViews
        // first keeps a single ad view there.
        NativeAdView adView = (NativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        populateNativeAdView(nativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Registers each asset view with the ad view, then fills it from the ad. Optional assets that
     * are null are hidden: INVISIBLE keeps their space so the layout does not shift, while a
     * missing icon is GONE and frees its space. setNativeAd comes last, after every asset view is
     * registered and filled.
     */
    private void populateNativeAdView(NativeAd nativeAd,NativeAdView adView){
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Builds a request for the ad unit id in R.string.native_id, and its lambda routes the ad it
     * receives into showNativeAd. The anonymous p2.c_2 subclass overrides e with an empty body, so
     * a call to it changes nothing on this screen.
     */
    private void loadNativeAd() {
        e_2.a_2 builder = new e_2.a_2(this, getString(R.string.native_id));
        builder.c(nativeAd -> showNativeAd(nativeAd));
        y_2 adOptions = new y_2.a_2()
                .b(true)
                .a();
        builder.f(new e3.b_2.a_2()
                .h(adOptions)
                .a());

        builder.e(new p2.c_2() {

            @Override
            public void e(m_2 loadAdError) {
            }
        }).a().a(new f_2.a_2().c());
    }

    /**
     * Order matters here. The layout must be set before any findViewById, and RatePreferences is
     * constructed here because its static methods, called from onBackPressed, read the preferences
     * it opens. If files/hairstyles is missing, the unpack task fills the pager when it finishes;
     * otherwise the images are listed right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nativeExitLayout = findViewById(R.id.tv_nativeexit);
        loadNativeAd();
        new RatePreferences(this);
        pageIndicator = findViewById(R.id.pageIndicatorView);
        hairstyleImage = findViewById(R.id.hairstylepp);
        viewPager = findViewById(R.id.viewPager);
        startButton = findViewById(R.id.Startbtn);
        File unpackedFolder = new File(getFilesDir() + "/hairstyles");
        // Unpack the bundled image archive on first start
        if (!unpackedFolder.exists())
            new HairstyleUnpackTask("hairstyles.zip",
                    "ofhr1dy", "hairstyles.zip").execute();
        else {
            // A hairstyles folder with no homepage subfolder leaves the pager without an adapter.
            File folder = new File(getFilesDir() + "/hairstyles/homepage");
            if (folder.exists()) {
                for(String s:folder.list()) {
                    imagePaths.add(folder.getAbsolutePath() + "/" + s);
                }
                // Plain string order, so for example .../homepage/10.jpg sorts before
                // .../homepage/2.jpg; file names need zero padding to appear in numeric order.
                java.util.Collections.sort(imagePaths,(a,b)->a.compareTo(b));
                // With an empty folder no adapter is set, and the page indicator keeps the
                // visibility the layout gives it.
                if(imagePaths.size()>0) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    HomePagerAdapter homePagerAdapter = new HomePagerAdapter();
                    viewPager.setAdapter(homePagerAdapter);
                }

            }
        }
        // The start button begins the permission flow; CategoryActivity opens only from the
        // permission callbacks.
        startButton.setOnClickListener(this::requestStoragePermissions);
        hairstyleImage.setOnClickListener(this::onHairstyleImageClick);
    }

    /**
     * Shows the rating dialog from ratepopupdialog. It is not cancelable, so back presses and
     * outside taps cannot close it; only Later or Rate now dismiss it.
     */
    private void showRateDialog() {
        Dialog rate_popup = new Dialog(MainActivity.this);
        rate_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rate_popup.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        rate_popup.setCancelable(false);
        rate_popup.setContentView(R.layout.ratepopupdialog);
        ImageView btnRateNow = rate_popup
                .findViewById(R.id.imgratenow);
        ImageView btnLater = rate_popup
                .findViewById(R.id.imglater);
        // Set before show, so further back presses on this screen exit instead of checking again.
        rateDialogShown = true;
        btnLater.setOnClickListener(v-> onRateLaterClick(rate_popup,v));
        btnRateNow.setOnClickListener(v->onRateNowClick(rate_popup,v));
        rate_popup.show();
    }

    /**
     * Counts Later taps across launches in preferences. For example, stored counts 0, 1 and 2
     * become 1, 2 and 3, and the tap that reaches 3 sets set_RateUsFinish, after which
     * onBackPressed no longer asks.
     */
    private static void onRateLaterClick(Dialog ratePopup,View v) {

        ratePopup.dismiss();
        int checklater = RatePreferences.getLaterCount();
        checklater = checklater + 1;
        RatePreferences.setLaterCount(checklater);
        // Stop asking after the third "later"
        if (checklater == 3)
            RatePreferences.setRateUsFinished(true);

    }

    /**
     * Marks rating as finished before leaving, so the back-press prompt does not return whatever
     * happens on the store page.
     */
    private void onRateNowClick(Dialog ratePopup,View view) {
        ratePopup.dismiss();
        RatePreferences.setRateUsFinished(true);
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id="
                        + getPackageName()));
        startActivity(i);
    }

    /**
     * Opens this app's system details page, where the user can grant a permission that a dialog
     * can no longer request.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Uri packageUri = Uri.fromParts("package",
                getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 103);
    }

    /**
     * Click handler for the settings dialog's Later button; an AlertDialog closes on its own after
     * a button tap.
     */
    private static void doNothing(DialogInterface dialog, int which) {

    }

    /**
     * Callback for the API 33+ request. When the helper reports granted, it opens
     * CategoryActivity. Otherwise a denied POST_NOTIFICATIONS takes precedence over
     * READ_MEDIA_IMAGES, so at most one denial is handled per result. A result that denies neither
     * leaves the screen as it is.
     */
    private void onNotificationPermissionResult(boolean granted, int code,
                                                ArrayList<String> permissions, ArrayList<String> denied) {
        boolean allowed = false;
        if (granted) {
            allowed = true;
        } else {
            if (denied.contains(Manifest.permission.POST_NOTIFICATIONS) ||
                    denied.contains(Manifest.permission.READ_MEDIA_IMAGES)) {
                if (denied.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                    handleDeniedPermission(Manifest.permission.POST_NOTIFICATIONS);
                    allowed = false;
                } else {
                    handleDeniedPermission(Manifest.permission.READ_MEDIA_IMAGES);
                    allowed = false;
                }
            }
        }

        if (allowed) {
            Intent goCategoryHairstyle =
                    new Intent(this, CategoryActivity.class);
            startActivity(goCategoryHairstyle);
        }
    }

    /**
     * Callback for the request below API 33. Only a denied WRITE_EXTERNAL_STORAGE is handled; any
     * other failure just stays on this screen.
     */
    private void onStoragePermissionResult(boolean granted, int code, ArrayList<String> permissions, ArrayList<String> denied) {
        boolean allowed;
        if (granted) {
            allowed = true;
        } else {
            if (denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleDeniedPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                allowed = false;
            } else {
                allowed = false;
            }
        }
        if (allowed) {
            Intent goCategoryHairstyle = new Intent(this, CategoryActivity.class);
            startActivity(goCategoryHairstyle);
        }
    }

    /**
     * Chooses the permission set by release. API 33 (TIRAMISU) and up ask for notifications and
     * media images, and older releases ask to write external storage. Each path sends its result
     * to the matching callback.
     */
    private void requestStoragePermissions(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            PermissionHelper.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS,
                                    Manifest.permission.READ_MEDIA_IMAGES},
                    (granted, code, allperms, denied) ->
                            onNotificationPermissionResult(granted, code, allperms, denied));

        else
            PermissionHelper.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    (granted, code, allperms, denied) ->
                            onStoragePermissionResult(granted, code, allperms, denied));

    }

    /**
     * Hands the system's result to PermissionHelper, through which both requests above were made,
     * after the framework's own handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The menu dialog's Rate button leaves set_RateUsFinish untouched, so the back-press prompts
     * continue.
     */
    private void rateAppFromMenu(Dialog dialog,View view){
        dialog.dismiss();
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id="
                        + getPackageName()));
        startActivity(i);

    }

    /**
     * Items are matched by title, so these strings must equal the ones added in showOverflowMenu
     * exactly. Returning false reports the click as not consumed.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().equals("Share App")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Try this awesome application "
                    + getResources().getString(R.string.app_name)
                    +" .click the link to download now "+"http://play.google.com/store/apps/details?id="
                    + this.getPackageName();
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } else if (item.getTitle().equals("Rate App")) {
            Dialog rate_popup = new Dialog(MainActivity.this);
            rate_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rate_popup.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            rate_popup.setContentView(R.layout.ratepopupdialog);
            ImageView btnRateNow = rate_popup
                    .findViewById(R.id.imgratenow);
            ImageView btnLater =
                    rate_popup
                    .findViewById(R.id.imglater);
            // With Later hidden and the dialog cancelable by default, the user closes it with back
            // or an outside tap, and nothing is counted in RatePreferences.
            btnLater.setVisibility(View.GONE);
            btnRateNow.setOnClickListener(v->rateAppFromMenu(rate_popup,v));
            rate_popup.show();

        } else if (item.getTitle().equals("Privacy policy")) {
            Intent goPrivacyActivity = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(goPrivacyActivity);
        }
        return false;
    }

    /**
     * Built anew on each tap and anchored to hairstyleImage; its titles are the keys
     * onMenuItemClick compares against.
     */
    private void showOverflowMenu() {
        PopupMenu popupMenu = new PopupMenu(this, hairstyleImage);
        popupMenu.getMenu().add("Share App");
        popupMenu.getMenu().add("Rate App");
        popupMenu.getMenu().add("Privacy policy");
        popupMenu.setOnMenuItemClickListener(this::onMenuItemClick);
        popupMenu.show();
    }

    // Copies the password-protected archive out of the assets and unpacks it into the files directory
    boolean extractEncryptedAsset(String assetfilename, String password, String outfile) {
        // Returns true only when the copy, the extraction and the final rename all succeed. Any
        // ZipException or IOException is logged and yields false. The asset stream is closed by
        // copyStreamToFile.
        AssetManager am = getAssets();

        InputStream is;
        try {

            is = am.open(assetfilename);
            File sourceFile = copyStreamToFile(is, outfile);
            if (sourceFile == null)
                return false;
            try {
                net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(sourceFile);
                // The password is applied only when the archive reports encryption, so an
                // unencrypted archive also extracts.
                if (zipFile.isEncrypted())
                    zipFile.setPassword(password.toCharArray());
                // Unpacks beside the files root and moves the whole folder in at the end, so the
                // archive's own paths must yield hairstyles/homepage for the pager to find images,
                // and files/hairstyles never holds a part of them.
                zipFile.extractAll(getFilesDir() + "/unpacking/");
                // The rename's boolean is this method's result, so a failed move is reported to
                // the task like a failed extraction.
                return new File(getFilesDir() + "/unpacking/hairstyles").renameTo(new File(getFilesDir() + "/hairstyles"));

            } catch (net.lingala.zip4j.exception.ZipException e) {
                Log.e("error", e.getMessage());
                return false;
            }

        } catch (IOException e1) {
            Log.e("error", e1.getMessage());
            return false;
        }

    }

     /**
      * Writes files/<fileName> in 1 KB chunks, replacing any earlier copy, and returns null on an
      * I/O error. Both streams are closed either way.
      */
     File copyStreamToFile(InputStream inputStream, String fileName) {
        File sourceFile = new File(getFilesDir() + "/" + fileName);
        try (inputStream; OutputStream outputStream = new FileOutputStream(sourceFile)) {
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            // read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it
            // does not return 0.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return sourceFile;

        } catch (IOException ex) {
            Log.e("error", ex.getMessage());
        }
        return null;

    }

    /**
     * Runs the unpacking off the main thread. onPreExecute shows a progress dialog. doInBackground
     * unpacks unless the folder already exists. onPostExecute, back on the main thread, lists the
     * images and dismisses the dialog. The execute arguments are not used; the three values come
     * in through the constructor.
     */
    class HairstyleUnpackTask extends AsyncTask<String, String, String> {

        String assetFileName, password, outFileName;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders these calls so the
         * write is visible.
         */
        Boolean success = false;
        ProgressDialog progressDialog;

        HairstyleUnpackTask(String assetFilename, String aspassword, String outFile) {
            assetFileName = assetFilename;
            password = aspassword;
            outFileName = outFile;
        }

        @Override
        protected String doInBackground(String... params) {
            // A screen made anew while an earlier task unpacked queues behind it and finds its work.
            success = new File(getFilesDir() + "/hairstyles").exists()
                    || extractEncryptedAsset(assetFileName, password, outFileName);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A destroyed screen, as after turning the device, has lost its dialog's window; its
            // successor shows the images.
            if (isDestroyed())
                return;
            // success is also true when the folder already existed, so that case fills the pager
            // here too. On failure a toast is shown and the pager stays empty.
            if (success) {
                File folder = new File(getFilesDir() + "/hairstyles/homepage");
                if (folder.exists()) {
                    for(String s:folder.list())
                        imagePaths.add(folder.getAbsolutePath()+"/"+s);
                    java.util.Collections.sort(imagePaths,(a,b)->a.compareTo(b));
                    if(imagePaths.size()>0) {
                        pageIndicator.setVisibility(View.VISIBLE);
                        HomePagerAdapter homePagerAdapter = new HomePagerAdapter();
                        viewPager.setAdapter(homePagerAdapter);
                    }

                }
            } else {
                Toast.makeText(MainActivity.this, "File Not Found", Toast.LENGTH_SHORT).show();
            }
            // Reached on both branches, so the dialog from onPreExecute closes whether or not
            // unpacking worked.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading data...");
            // Not cancelable, so back cannot close the dialog while the unpacking runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * When the system would show a rationale, the user denied but can still be asked, and a toast
     * is enough because the next start tap asks again. Otherwise, which includes a permanent
     * denial, the system request will not reappear, so a dialog that cannot be cancelled offers
     * the app settings page instead.
     */
    public void handleDeniedPermission(String permission) {
        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission))
            Toast.makeText(MainActivity.this, "Please allow the permission", Toast.LENGTH_SHORT).show();
        else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = new androidx.appcompat.app.AlertDialog.Builder(MainActivity.this)
                    .setMessage("Please allow the permission to get notification from app.")
                    .setPositiveButton("Open settings", (dialog, which) -> openAppSettings(dialog, which)).
                            setNegativeButton("Later", (dialog, which) -> doNothing(dialog, which)).create();
            permissionDialog.setCancelable(false);
            permissionDialog.show();

        }

    }

    /**
     * Releases the ad still held by this screen before the framework tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows one page per entry in imagePaths, loading each file into the image of home_pageritem.
     */
    class HomePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.home_pageritem,null);
            ImageView imageView = itemView.findViewById(R.id.pagerimage);
            // Glide loads the file asynchronously, so a page can appear before its image is
            // decoded.
            com.bumptech.glide.Glide.with(MainActivity.this).load( imagePaths.get(position)).into(imageView);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page whenever the adapter reports a data
            // change, instead of keeping pages it already built.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
