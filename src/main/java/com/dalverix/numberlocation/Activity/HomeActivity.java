/*
 * Hub screen that on creation asks to become the default dialer: a role request on API 29+ (code
 * 320) or the default-dialer change screen on 23 to 28 (code 197). Either result runs a request
 * for ten permissions (code 123) and a Settings widget broadcast when "gps" is missing from the
 * allowed providers. Once all ten are granted, the overlay-permission screen opens (code 2000) if
 * overlays are not yet allowed. A toolbar image opens and closes the navigation drawer, and nine
 * tiles and drawer items share one HomeClickListener. Back leads to StartActivity.
 */
package com.dalverix.numberlocation.Activity;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ads.sdk.core.AdManager;
import anim.AnimationHelper;
import anim.ClickAnimator;
import app.listener.HomeClickListener;
import app.util.PermissionHelper;

import com.dalverix.numberlocation.R;

public class HomeActivity extends AppCompatActivity {

    /**
     * Views bound in onCreate; drawerLayout must be set before toggleDrawer runs.
     */
    public DrawerLayout drawerLayout;
    public LinearLayout numberLocLayout, locationInfoButtonLayout, shareLayout, settingLayout, rateUsLayout, privacyPolicyLayout;
    public ConstraintLayout locationInfoLayout, numberLocatorLayout, mobileToolsLayout;

    public static final int NO_REQUEST = 0;

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network the platform returns null, giving false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void requestPermissions() {
        // PackageManager codes a grant as 0 and a denial as -1, so this sum equals
        // PERMISSION_GRANTED only when all ten are granted. For example, two denials give -2 and
        // lead to a request.
        int permissionState = PermissionHelper.getPermissionState(this, Manifest.permission.CAMERA)
                + PermissionHelper.getPermissionState(this, Manifest.permission.READ_CONTACTS)
                + PermissionHelper.getPermissionState(this, Manifest.permission.WRITE_CONTACTS)
                + PermissionHelper.getPermissionState(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + PermissionHelper.getPermissionState(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + PermissionHelper.getPermissionState(this, Manifest.permission.CALL_PHONE)
                + PermissionHelper.getPermissionState(this, Manifest.permission.READ_PHONE_STATE)
                + PermissionHelper.getPermissionState(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                + PermissionHelper.getPermissionState(this, Manifest.permission.ACCESS_FINE_LOCATION)
                + PermissionHelper.getPermissionState(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        // If any permission is missing, request it
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            // Explain first if any of them should show a rationale
            if (PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_CONTACTS)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_CONTACTS)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.CALL_PHONE)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.READ_PHONE_STATE)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || PermissionHelper.shouldShowRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Shown when the system says a rationale is due for any of the ten; OK retries the
                // full request through PermissionRetryListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Camera, Read Contacts and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new PermissionRetryListener());
                // A null listener makes Cancel just dismiss the dialog, so nothing is requested.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();

            } else {
                // Code 123 routes the answer to onRequestPermissionsResult, which reads ten
                // results in this same order.
                PermissionHelper.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION

                }, 123);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 needs this package among the enabled listeners reported by PermissionHelper
        // before it logs and queries the overlay setting.
        if (requestCode == 1000 &&
                PermissionHelper.getEnabledListeners(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
            Log.e("true", "Yes");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(HomeActivity.this);
            }
        }

        // Code 2000 returns from the overlay-permission screen opened in
        // onRequestPermissionsResult.
        if (requestCode == 2000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(HomeActivity.this);
            }
        }

        // Code 320 is the dialer-role request from onCreate. Held or refused, the same two calls
        // follow, so permissions are asked for whatever the user chose.
        if (requestCode == 320) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
                    if (roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions();
                            sendGpsWidgetBroadcast();
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions();
                            sendGpsWidgetBroadcast();
                        }
                    }
                }
            }
        }

        // Code 197 comes from the default-dialer change screen opened on API 23 to 28 and is
        // handled like 320.
        if (requestCode == 197) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();
                sendGpsWidgetBroadcast();
            }
        }

    }

    /**
     * Does not call super. Back leads to StartActivity and finishes this screen, behind an
     * interstitial when adsEnabled is "yes".
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, () -> {
                Intent intent = new Intent(HomeActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }, "", AdManager.interstitialType);

        } else {
            Intent intent = new Intent(HomeActivity.this, StartActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewGroup nativeContainer = findViewById(R.id.native_container);
        AdManager.getInstance(this).loadNativeAd(nativeContainer, AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        try {
            // On API below 23 no dialer request goes out, since the inner check for 23+ cannot
            // pass there. On 23 to 28 a request goes out only when this package is not already the
            // default dialer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                        if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                            startActivityForResult(new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                            .putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", getPackageName())
                                    , 197);
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RoleManager and its role requests need API 29+, which this branch ensures; the
                // answer arrives in onActivityResult with code 320.
                startActivityForResult(((RoleManager) getSystemService(ROLE_SERVICE)).createRequestRoleIntent("android.app.role.DIALER"), 320);
            } else {
                TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
                if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                    startActivityForResult(new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", getPackageName())
                            , 197);
                }
            }
        } catch (Exception e) {
            // No request went out, so no result will ask for the permissions: ask for them here.
            requestPermissions();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        ImageView navBarRight = findViewById(R.id.navbar_right);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run first, or getSupportActionBar on the next line has no bar
        // to return.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The toggle is only registered as a drawer listener; opening and closing are done by the
        // right navbar image through toggleDrawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(HomeActivity.this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        navBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });

        numberLocLayout = findViewById(R.id.ll_number_loc);
        locationInfoButtonLayout = findViewById(R.id.ll_location_info);
        shareLayout = findViewById(R.id.ll_share);
        settingLayout = findViewById(R.id.ll_setting);
        rateUsLayout = findViewById(R.id.ll_rate_us);
        privacyPolicyLayout = findViewById(R.id.ll_p_policy);
        locationInfoLayout = findViewById(R.id.rl_locationinfo);
        numberLocatorLayout = findViewById(R.id.numberlocator);
        mobileToolsLayout = findViewById(R.id.mobiletools);

        // Use ClickAnimator class
        View[] views = {
                locationInfoLayout,
                numberLocatorLayout,
                mobileToolsLayout,
                locationInfoButtonLayout,
                numberLocLayout,
                shareLayout,
                settingLayout,
                rateUsLayout,
                privacyPolicyLayout
        };
        AccelerateDecelerateInterpolator interpolator = AnimationHelper.INTERPOLATOR;
        // ClickAnimator attaches one HomeClickListener, built with this activity, to all nine
        // views.
        new ClickAnimator(views).setOnClickListener(new HomeClickListener(HomeActivity.this));
    }

    /**
     * Closes the start-edge drawer when it is open and opens it otherwise.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only an empty array is skipped; the ten entries read below match the ten permissions
        // each code-123 request in this class sends.
        if (requestCode == 123 && grantResults.length > 0) {
            int code = grantResults[0] + grantResults[1] + grantResults[2] + grantResults[3] + grantResults[4]
                    + grantResults[5] + grantResults[6] + grantResults[7] + grantResults[8] + grantResults[9];
            // As in requestPermissions, the sum is 0 only when every result is granted; with any
            // denial nothing further happens.
            if (code == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(HomeActivity.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // A "package:" URI makes Settings open the overlay toggle for this app;
                        // the answer returns with code 2000.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 2000);
                    }
                }
            }
        }
    }

    /**
     * Reads the secure setting string and sends the Settings widget broadcast only when it does
     * not contain "gps"; recent platforms leave the setting unset (null), which counts as no "gps".
     */
    public final void sendGpsWidgetBroadcast() {
        // String.valueOf turns a null setting into the text "null", which has no "gps" and so
        // leads to the broadcast.
        if (!String.valueOf(Settings.Secure.getString(getContentResolver(), "location_providers_allowed")).contains("gps")) {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            intent.addCategory("android.intent.category.ALTERNATIVE");
            intent.setData(Uri.parse("3"));
            sendBroadcast(intent);
        }
    }

    /**
     * Sends the same ten permissions with code 123, so a retry is handled by
     * onRequestPermissionsResult just like the direct request.
     */
    public class PermissionRetryListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Retry permission request
            PermissionHelper.requestPermissions(HomeActivity.this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 123);
        }
    }
}
