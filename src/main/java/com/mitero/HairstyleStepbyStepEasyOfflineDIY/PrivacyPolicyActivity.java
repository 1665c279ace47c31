/*
 * Shows the privacy policy, bundled as an asset page, in a WebView with JavaScript enabled, and
 * closes when its back image or the system back is pressed.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {
    WebView policyWebView;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        backButton = findViewById(R.id.backhs);
        policyWebView = findViewById(R.id.webhs);
        policyWebView.getSettings().setJavaScriptEnabled(true);
        policyWebView.loadUrl("file:///android_asset/privacypolicy.html");
        backButton.setOnClickListener(this::onBackButtonClick);
    }

    private void onBackButtonClick(View v) {
        // The back image closes the screen 100 ms after the tap, through the same onBackPressed
        // the system back uses.
        new Handler().postDelayed(this::onBackPressed, 100);
    }


    /**
     * Only finishes, returning to the screen that opened this one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
