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

import b.b.c.l;
import b.i.j.q;

import app.ads.manager.AdManager;
import c.i.a.m;
import c.i.a.n;

import com.dalverix.numberlocation.R;
import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.PowerMenu;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class StartActivity extends l {
    public ImageView firstButton, rateButton, policyButton, shareButton, moreButton, navbarRightButton;
    public PowerMenu powerMenu;
    public m<n> menuItemClickListener;

    @Override
    public void onBackPressed() {
        // super is never called, so Back never finishes this screen and always opens BackActivity.
        // When the flag is "yes", that happens only from onComplete, so nothing opens if the
        // callback never fires.
        if (AdManager.backAdFlag.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(StartActivity.this, BackActivity.class);
                            startActivity(intent);
                        }
                    }, "", AdManager.interstitialType);
        } else {
            startActivity(new Intent(StartActivity.this,
                    BackActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        // Index 0 requires both id arrays to hold at least one entry, or this throws
        // ArrayIndexOutOfBoundsException.
        AdManager.getInstance(this).showNative((ViewGroup) findViewById(R.id.native_container),
                AdManager.nativeIds[0], AdManager.secondaryNativeIds[0]);

        firstButton = findViewById(R.id.btn1);
        rateButton = findViewById(R.id.ivRate);
        policyButton = findViewById(R.id.ivPolicy);
        shareButton = findViewById(R.id.ivShare);
        moreButton = findViewById(R.id.ivMore);
        navbarRightButton = findViewById(R.id.navbar_right);


        findViewById(R.id.navbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerMenu.a_2 builder = new PowerMenu.a_2(StartActivity.this);
                builder.m.add(new n("Rate", false));
                builder.m.add(new n("Privacy", false));
                builder.m.add(new n("Share", false));
                builder.b = 2;
                builder.c = 10.0f;
                builder.d = 10.0f;
                builder.g = b.i.c.a_2.b(StartActivity.this, R.color.black);
                builder.k = Gravity.CENTER;
                builder.l = Typeface.create("sans-serif-medium", Typeface.BOLD);
                builder.i = Color.WHITE;
                builder.h = Color.WHITE;
                builder.j = b.i.c.a_2.b(StartActivity.this, R.color.colorPrimary);
                // The field is read when the menu is opened, not when onCreate runs. It is
                // assigned further down in onCreate, which finishes before any click can be
                // dispatched, so the builder gets a non-null listener.
                builder.f = menuItemClickListener;

                powerMenu = new PowerMenu(builder.a, builder);

                // Show the menu under the anchor once it is attached to a live window
                AbstractPowerMenu menu = powerMenu;
                View anchor = navbarRightButton;
                c.i.a.b_2 showTask = new c.i.a.b_2(menu, anchor);
                // The popup is posted to the anchor's message queue only when n is clear, the
                // anchor is attached to a window and its context is not a finishing Activity.
                // Setting n before posting, then returning, skips the s check below.
                if (!menu.n) {
                    AtomicInteger viewIdCounter = q.a;
                    if (anchor.isAttachedToWindow()) {
                        Context context = anchor.getContext();
                        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
                            menu.n = true;
                            anchor.post(new c.i.a.c_2(menu, anchor, showTask));
                            return;
                        }
                    }
                }
                // Reached only when nothing was posted: n was already set, the anchor is detached,
                // or its Activity is finishing.
                if (menu.s) {
                    menu.i();
                }
            }
        });

        menuItemClickListener = new m<n>() {
            @Override
            public void a(int position, n item) {
                // Items are matched by their label text, so these strings must stay identical to
                // the labels added to the builder above.
                if (item.a.equals("Rate")) {
                    final String appPackageName = StartActivity.this.getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    // NO_HISTORY keeps the store page off this app's back stack. NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as its own task entry.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        StartActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        // A market URI throws ActivityNotFoundException when no installed app
                        // handles it, so the web page is opened instead.
                        StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (item.a.equals("Privacy")) {
                    StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy-policy.example/")));
                } else if (item.a.equals("Share")) {
                    Context context = StartActivity.this;
                    Objects.requireNonNull(context);
                    Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
                    // Both key families are set so receivers built on either AndroidX or the older
                    // support library can read the calling package and activity.
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Unwrap the context to find the calling activity
                    Context baseContext = context;
                    Activity activity;
                    // Walks the ContextWrapper chain until an Activity is found. A context that is
                    // not a wrapper ends the walk with null. Here the start context is this
                    // Activity, so the first pass returns it.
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
                            (CharSequence) ("Hey Please Check Our " + chooseString + " : http://play.google.com/store/apps/details?id="
                                    + StartActivity.this.getPackageName()));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // Clearing the stream extra, the clip data and the read-URI grant makes this a
                    // text-only share that passes no URI access to the receiver.
                    shareIntent.removeExtra(Intent.EXTRA_STREAM);
                    shareIntent.setClipData(null);
                    shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(shareIntent, chooseString));

                }
                // Runs after every item, including a label that matches none of the branches.
                powerMenu.i();
            }
        };


        View[] buttons1 = {firstButton, rateButton, policyButton, shareButton, moreButton};
        // Touches the animation class so its defaults are initialised
        AccelerateDecelerateInterpolator interpolator = c.j.a.b_2.a;

        new c.j.a.e_2(buttons1).a(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids not listed in this switch are ignored, so a view added to buttons1 needs a
                // matching case.
                switch (view.getId()) {
                    case R.id.btn1:
                        // HomeActivity is opened only from the ad callback's onComplete.
                        AdManager.getInstance(StartActivity.this).showInterstitial(StartActivity.this,
                                new AdManager.AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        Intent intent = new Intent(StartActivity.this,
                                                HomeActivity.class);
                                        startActivity(intent);
                                    }
                                }, "", AdManager.interstitialType);
                        break;
                    case R.id.ivRate:
                    // Rate and More share the same store-page action through the fall-through.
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
                    case R.id.ivPolicy:
                        StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://privacy-policy.example/")));
                        break;
                    // This block repeats the Share menu item above. A change to one belongs in the
                    // other, and the same holds for the Rate and Privacy branches.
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
                                (CharSequence) ("Hey Please Check Our " + chooseString + " : http://play.google.com/store/apps/details?id="
                                        + StartActivity.this.getPackageName()));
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
