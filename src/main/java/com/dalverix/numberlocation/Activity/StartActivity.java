/*
 * Runs the launch screen. It loads a native ad into the layout's container and sends five image
 * buttons through ClickAnimator to one handler that switches on view id. A PowerMenu dropdown on
 * the navbar button repeats the rate, privacy and share actions. Moving forward to HomeActivity
 * always goes through AdManager's interstitial and starts the next screen from onAdClosed, but
 * Back does so only when the ads flag is "yes". The menu and its listener are fields shared
 * between the navbar tap and the item callback, so the listener must be assigned before the first
 * tap and powerMenu built before any item is clicked.
 */
package com.dalverix.numberlocation.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ads.sdk.core.AdManager;
import anim.AnimationHelper;
import anim.ClickAnimator;

import com.dalverix.numberlocation.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class StartActivity extends AppCompatActivity {
    /**
     * These are filled in onCreate by findViewById. The first five go into the ClickAnimator
     * array, while navbarRightButton only serves as the dropdown anchor.
     */
    public ImageView firstButton, rateButton, policyButton, shareButton, moreButton, navbarRightButton;
    /**
     * Rebuilt on every navbar tap. The item listener dismisses whichever menu this field holds at
     * the moment an item is clicked.
     */
    public PowerMenu powerMenu;
    /**
     * Assigned later in onCreate than the navbar listener that reads it; this works because that
     * read happens only on a tap, after onCreate has returned.
     */
    public OnMenuItemClickListener<PowerMenuItem> menuItemClickListener;

    @Override
    public void onBackPressed() {
        // super is never called, so Back never finishes this screen and always opens BackActivity.
        // When the flag is "yes", that happens only from onAdClosed, so nothing opens if the
        // callback never fires.
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(StartActivity.this, BackActivity.class);
                            startActivity(intent);
                        }
                    }, "", AdManager.interstitialType);
        } else {
            // Without ads, BackActivity starts at once. As on the ad path, finish is not called,
            // so this screen stays on the stack beneath it.
            startActivity(new Intent(StartActivity.this,
                    BackActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_start);


        // Index 0 of AdManager's id and type arrays is used, so both arrays need at least one
        // entry or this throws ArrayIndexOutOfBoundsException. The cast assumes native_container
        // is a ViewGroup.
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container),
                AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        firstButton = findViewById(R.id.btn1);
        rateButton = findViewById(R.id.ivRate);
        policyButton = findViewById(R.id.ivPolicy);
        shareButton = findViewById(R.id.ivShare);
        moreButton = findViewById(R.id.ivMore);
        navbarRightButton = findViewById(R.id.navbar_right);


        findViewById(R.id.navbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh builder and menu are made on each tap, so any styling change here shows
                // up the next time the menu opens.
                PowerMenu.Builder builder = new PowerMenu.Builder(StartActivity.this);
                // Titles are matched by exact string in menuItemClickListener. Renaming one here
                // without changing its equals check leaves that item doing nothing but dismissing
                // the menu.
                builder.addItem(new PowerMenuItem("Rate", false));
                builder.addItem(new PowerMenuItem("Privacy", false));
                builder.addItem(new PowerMenuItem("Share", false));
                builder.setAnimation(MenuAnimation.SHOWUP_TOP_LEFT);
                builder.setMenuRadius(10.0f);
                builder.setMenuShadow(10.0f);
                builder.setTextColor(ContextCompat.getColor(StartActivity.this, R.color.black));
                builder.setTextGravity(Gravity.CENTER);
                builder.setTextTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                builder.setSelectedTextColor(Color.WHITE);
                builder.setMenuColor(Color.WHITE);
                builder.setSelectedMenuColor(ContextCompat.getColor(StartActivity.this, R.color.colorPrimary));
                // The field is read when the tap happens, and by then onCreate has set it.
                builder.setOnMenuItemClickListener(menuItemClickListener);

                powerMenu = builder.build();

                // Show the menu under the anchor once it is attached to a live window
                powerMenu.showAsDropDown(navbarRightButton);
            }
        });

        menuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem item) {
                // The position argument is ignored; the branch is chosen from the title text
                // alone.
                if (item.getTitle().equals("Rate")) {
                    final String appPackageName = StartActivity.this.getPackageName();
                    // The market scheme is tried first. If no app handles it, the catch opens the
                    // same details page over http, so package p gives details?id=p in both forms.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    // NO_HISTORY keeps the store screen out of the back stack once it is left, and
                    // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task in recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        StartActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (item.getTitle().equals("Privacy")) {
                    StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy-policy.example/")));
                } else if (item.getTitle().equals("Share")) {
                    Context context = StartActivity.this;
                    Objects.requireNonNull(context);
                    Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
                    // The androidx key and the older support-library key both get the same package
                    // name, so a receiver reading either one finds it.
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Unwrap the context to find the calling activity
                    Context baseContext = context;
                    Activity activity;
                    // Follows getBaseContext links until it reaches an Activity or a context that
                    // is not a ContextWrapper. Here the second test matches on the first pass,
                    // since StartActivity is itself an Activity.
                    while (true) {
                        if (!(baseContext instanceof ContextWrapper)) {
                            activity = null;
                            break;
                        }
                        if (baseContext instanceof Activity) {
                            activity = (Activity) baseContext;
                            break;
                        }
                        baseContext = ((ContextWrapper) baseContext).getBaseContext();
                    }
                    // If no activity was found, the calling-activity extras are left out and the
                    // share still proceeds.
                    if (activity != null) {
                        ComponentName componentName = activity.getComponentName();
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                    }
                    shareIntent.setType("text/plain");
                    String chooseString = StartActivity.this.getResources().getString(R.string.app_name);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey Please Check Our " + chooseString + " : http://play.google.com/store/apps/details?id="
                                    + StartActivity.this.getPackageName());
                    // These four steps drop any stream extra, clip data and read-URI grant, so the
                    // share carries only the text. setFlags rewrites the whole flag set with that
                    // one bit masked off, which keeps NEW_DOCUMENT.
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.removeExtra(Intent.EXTRA_STREAM);
                    shareIntent.setClipData(null);
                    shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The app name serves both inside the message and as the chooser title.
                    context.startActivity(Intent.createChooser(shareIntent, chooseString));

                }
                // Runs after every branch, including a title that matches none of them.
                powerMenu.dismiss();
            }
        };


        // navbarRightButton is not in this array because it has its own listener above.
        View[] buttons = {firstButton, rateButton, policyButton, shareButton, moreButton};
        // Touches the animation class so its defaults are initialised
        AccelerateDecelerateInterpolator interpolator = AnimationHelper.INTERPOLATOR;

        // One handler covers all five views and tells them apart by id.
        new ClickAnimator(buttons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids not listed in this switch are ignored, so a view added to buttons needs a
                // matching case.
                switch (view.getId()) {
                    // Unlike onBackPressed, this case does not check adsEnabled before calling
                    // showInterstitial.
                    case R.id.btn1:
                        // HomeActivity is opened only from the ad callback's onAdClosed.
                        AdManager.getInstance(StartActivity.this).showInterstitial(StartActivity.this,
                                new AdManager.AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent intent = new Intent(StartActivity.this,
                                                HomeActivity.class);
                                        startActivity(intent);
                                    }
                                }, "", AdManager.interstitialType);
                        break;
                    // Rate and More fall through to one body, so both open this app's store page
                    // using the same market-then-http order as the menu.
                    case R.id.ivRate:
                    case R.id.ivMore:


                        final String appPackageName = StartActivity.this.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            StartActivity.this.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        break;
                    // Performs the same action as the Privacy menu item.
                    case R.id.ivPolicy:
                        StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://privacy-policy.example/")));
                        break;
                    // Builds the same text share as the Share menu item. The two copies are
                    // separate, so a change made to one is not picked up by the other.
                    case R.id.ivShare:
                        Context context = StartActivity.this;
                        Objects.requireNonNull(context);
                        Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        // Unwrap the context to find the calling activity
                        Context baseContext = context;
                        Activity activity;
                        while (true) {
                            if (!(baseContext instanceof ContextWrapper)) {
                                activity = null;
                                break;
                            }
                            if (baseContext instanceof Activity) {
                                activity = (Activity) baseContext;
                                break;
                            }
                            baseContext = ((ContextWrapper) baseContext).getBaseContext();
                        }
                        if (activity != null) {
                            ComponentName componentName = activity.getComponentName();
                            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                        }
                        shareIntent.setType("text/plain");
                        String chooseString = StartActivity.this.getResources().getString(R.string.app_name);
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "Hey Please Check Our " + chooseString + " : http://play.google.com/store/apps/details?id="
                                        + StartActivity.this.getPackageName());
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.removeExtra(Intent.EXTRA_STREAM);
                        shareIntent.setClipData(null);
                        shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(shareIntent, chooseString));
                        break;
                }
            }
        });
    }
}
