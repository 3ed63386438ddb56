/*
 * Menu screen for the number-locator features, where each of four rows opens one feature screen
 * and every row click goes through an interstitial first. The target activity starts only inside
 * onAdClosed, so navigation depends on the ad manager calling that callback. Back shows an
 * interstitial only when ads are enabled and then starts HomeActivity. super is never called, so
 * back does not finish this screen.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.sdk.core.AdManager;
import anim.AnimationHelper;
import anim.ClickAnimator;

import com.dalverix.numberlocation.R;

public class ActivityInsideNumberLocator extends AppCompatActivity {

    /**
     * Each field holds one clickable row found in onCreate, and their layout ids are the cases of
     * the click switch.
     */
    public ConstraintLayout numberLocatorLayout, locationLayout, stdCodeLayout, isdCodeLayout;

    @Override
    public void onBackPressed() {
        // With ads off, the home screen starts at once; with ads on, it starts from onAdClosed.
        // adsEnabled must be non-null, or equals throws.
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(ActivityInsideNumberLocator.this, HomeActivity.class);
                    startActivity(intent);
                }
            }, "", AdManager.interstitialType);

        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_number_locator);

        // Slot 0 of nativeAdIds and nativeAdTypes fills native_container, so both arrays need an
        // entry.
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        numberLocatorLayout = findViewById(R.id.NumberLocator);
        locationLayout = findViewById(R.id.Location);
        stdCodeLayout = findViewById(R.id.STD_Code);
        isdCodeLayout = findViewById(R.id.ISD_Code);

        View[] views = {numberLocatorLayout, locationLayout, stdCodeLayout, isdCodeLayout};
        AccelerateDecelerateInterpolator interpolator = AnimationHelper.INTERPOLATOR;
        // One listener serves all four rows and picks the target from the clicked view's id.
        // ClickAnimator is given the four rows together with this listener.
        new ClickAnimator(views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, these cases do not check adsEnabled: each row always calls
                // showInterstitial and starts its screen only in onAdClosed. ISD_Code opens
                // ActivityStateISDCode, Location opens ActivityLocationDetails, NumberLocator
                // opens NewNumLocatorActivity and STD_Code opens ActivitySTDstatepinlist.
                switch (v.getId()) {
                    case R.id.ISD_Code:
                        AdManager.getInstance(ActivityInsideNumberLocator.this).showInterstitial(ActivityInsideNumberLocator.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent1 = new Intent(ActivityInsideNumberLocator.this, ActivityStateISDCode.class);
                                startActivity(intent1);
                            }
                        }, "", AdManager.interstitialType);
                        break;
                    case R.id.Location:
                        AdManager.getInstance(ActivityInsideNumberLocator.this).showInterstitial(ActivityInsideNumberLocator.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent2 = new Intent(ActivityInsideNumberLocator.this, ActivityLocationDetails.class);
                                startActivity(intent2);
                            }
                        }, "", AdManager.interstitialType);
                        break;
                    case R.id.NumberLocator:
                        AdManager.getInstance(ActivityInsideNumberLocator.this).showInterstitial(ActivityInsideNumberLocator.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent3 = new Intent(ActivityInsideNumberLocator.this, NewNumLocatorActivity.class);
                                startActivity(intent3);
                            }
                        }, "", AdManager.interstitialType);
                        break;
                    case R.id.STD_Code:
                        AdManager.getInstance(ActivityInsideNumberLocator.this).showInterstitial(ActivityInsideNumberLocator.this, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent4 = new Intent(ActivityInsideNumberLocator.this, ActivitySTDstatepinlist.class);
                                startActivity(intent4);
                            }
                        }, "", AdManager.interstitialType);
                        break;
                    // Any other id does nothing, since only the four rows above are meant to reach
                    // this listener.
                    default:
                        break;
                }
            }
        });

    }
}
