/*
 * Exit screen that shows a native ad and a single exit image. Tapping the image always calls
 * showInterstitial and, once the ad closes, starts BackActivity, while the back key is ignored.
 */
package com.dalverix.numberlocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;
import anim.ClickAnimator;

import com.dalverix.numberlocation.Activity.BackActivity;

public class ExitActivity extends AppCompatActivity {

    public ImageView exitImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // Uses slot 0 of the native id and type arrays, like the other screens.
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        exitImage = findViewById(R.id.ivexit);

        // The single-element array hands only the exit image to ClickAnimator. The interstitial
        // here is requested without checking adsEnabled.
        new ClickAnimator(new View[]{exitImage}).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AdManager.getInstance(ExitActivity.this).showInterstitial(ExitActivity.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        // This activity is not finished, so it stays on the stack under
                        // BackActivity.
                        Intent s = new Intent(ExitActivity.this, BackActivity.class);
                        startActivity(s);
                    }
                }, "", AdManager.interstitialType);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back press does nothing on this screen
    }
}
