/*
 * Launch screen that sends one Volley request for remote configuration and then routes the user.
 * In onCreate a SplashListener gathers the outcomes. onProceed may open pending links, then goes
 * to StartActivity or to PermissionActivity depending on permissions. onUpdate and onRedirect show
 * a dialog that cannot be cancelled, and onRestart relaunches this screen. None of these callbacks
 * is called directly in this class. The listener is passed to the response listeners, the retry
 * click handler and the inherited app-open call. The request also carries a launch state worked
 * out from a stored first-run flag and the last launch date, and the queue lives from onCreate to
 * onDestroy.
 */
package com.dalverix.numberlocation.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.listener.SplashUrlClickListener;
import app.listener.SplashUrlClickListenerAlt;
import app.util.PermissionHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import ads.sdk.core.AdManager;
import ads.sdk.core.ApiRequest;
import ads.sdk.core.ResponseErrorListener;
import ads.sdk.core.ResponseSuccessListener;
import ads.sdk.core.RetryClickListener;
import ads.sdk.core.RetryRunnable;
import ads.sdk.core.SplashListener;
import ads.sdk.core.UrlDecoder;

import com.dalverix.numberlocation.R;
import com.pesonal.adsdk.ADS_SplashActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class SplashActivity extends ADS_SplashActivity {
    /** The config request's queue; its dispatcher threads are stopped when this screen is destroyed. */
    public RequestQueue queue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup fails; it is handed to the success listener along with
        // the response.
        int versionCode = 0;
        if (info != null) {
            versionCode = info.versionCode;
        }

        // Holds every exit from the splash; the objects it is passed to decide which callback
        // runs.
        SplashListener splashListener = new SplashListener() {
            @Override
            public void onProceed() {

                AdManager adManager = AdManager.getInstance(SplashActivity.this);
                SplashActivity activity = SplashActivity.this;

                String admobLink;
                String facebookLink;
                // For both networks, mode 2 picks the id through getAdIdFirst with the "First"
                // key; any other mode uses getAdId.
                if (AdManager.admobMode == 2){
                    admobLink = adManager.getAdIdFirst("Admob", "I", "First");
                }else {
                    admobLink = adManager.getAdId("Admob", "I");
                }
                if (AdManager.facebookMode == 2){
                    facebookLink = adManager.getAdIdFirst("Facebookaudiencenetwork", "I", "First");
                }else {
                    facebookLink = adManager.getAdId("Facebookaudiencenetwork", "I");
                }
                // With updates on, a network's link is opened only when its update type is 1, the
                // link is not empty and it differs from the URL held in lastAdmobUrl or
                // lastFacebookUrl.
                if (AdManager.updateEnabled != 0) {
                    if (AdManager.admobUpdateType == 1){
                        if (!admobLink.isEmpty()) {
                            if (!adManager.lastAdmobUrl.equals(admobLink)) {
                                adManager.openUpdateLink(activity, admobLink);
                            }
                        }
                    }
                    if (AdManager.facebookUpdateType == 1){
                        if (!facebookLink.isEmpty()) {
                            if (!adManager.lastFacebookUrl.equals(facebookLink)) {
                                adManager.openRedirectLink(activity, facebookLink);
                            }
                        }
                    }
                }
                // Opening a link does not end onProceed, so the permission routing below still
                // runs. If getPermissionState returns the platform values (0 granted, -1 denied),
                // the sum of the ten equals PERMISSION_GRANTED only when all ten are granted.
                int sumCamera = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.CAMERA);
                int sumReadContact = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.READ_CONTACTS);
                int sumWriteContact = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.WRITE_CONTACTS);
                int sumWriteStorage = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int sumReadStorage = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int sumCallPhone = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.CALL_PHONE);

                int sumReadPhoneState = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
                int sumModifyAudioSettings = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
                int sumFineLocation = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
                int sumCoarseLocation = PermissionHelper.getPermissionState(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                int permissionState = sumCamera + sumReadContact + sumWriteContact + sumWriteStorage
                        + sumReadStorage + sumCallPhone
                        + sumReadPhoneState + sumModifyAudioSettings
                        + sumFineLocation + sumCoarseLocation;

                // finish() takes the splash off the back stack, so back from StartActivity does
                // not return here.
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }

                // If any one of the ten permissions wants a rationale, PermissionActivity opens;
                // the || chain stops at the first true.
                if (PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.CAMERA)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.READ_CONTACTS)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.WRITE_CONTACTS)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.CALL_PHONE)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || PermissionHelper.shouldShowRationale(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }

                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            }

            @Override
            public void onUpdate(String url) {
                Log.e("my_log", "onUpdate: "+url );
                SplashActivity activity = SplashActivity.this;
                Dialog updateDialog = new Dialog(activity);
                // Not cancelable: back and outside taps leave the dialog open, so only its button
                // acts.
                updateDialog.setCancelable(false);
                // Inflated with a null root, so the root's layout params are dropped; the window
                // size is set after show() instead.
                View dialogView = activity.getLayoutInflater().inflate(R.layout.installnewappdialog, null);
                updateDialog.setContentView(dialogView);
                TextView actionButton = (TextView) dialogView.findViewById(R.id.update);
                TextView titleText = (TextView) dialogView.findViewById(R.id.txt_title);
                TextView descriptionText = (TextView) dialogView.findViewById(R.id.txt_decription);
                actionButton.setText("Update Now");
                titleText.setText("Update our new app now and enjoy");
                // The description is emptied and set to GONE, so the update dialog shows only the
                // title and the button and leaves no gap.
                descriptionText.setText("");
                descriptionText.setVisibility(View.GONE);
                actionButton.setOnClickListener(new SplashUrlClickListenerAlt(activity, url));
                // create() is called ahead of show() only on Lollipop and later; on older versions
                // show() creates the dialog itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    updateDialog.create();
                }
                updateDialog.show();
                // The window is set up after show(): MATCH_PARENT makes it full width, and a
                // transparent background replaces the default dialog frame.
                Window window = updateDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            @Override
            public void onRestart() {
                // The new SplashActivity runs onCreate from the start with its own queue, and this
                // instance's onDestroy stops the old queue.
                startActivity(new Intent(SplashActivity.this,SplashActivity.class));
                finish();
            }

            @Override
            public void onRedirect(String url) {
                Log.e("my_log", "onRedirect: "+url );
                SplashActivity activity = SplashActivity.this;
                Dialog redirectDialog = new Dialog(activity);
                redirectDialog.setCancelable(false);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.installnewappdialog, null);
                redirectDialog.setContentView(dialogView);
                TextView actionButton = (TextView) dialogView.findViewById(R.id.update);
                TextView titleText = (TextView) dialogView.findViewById(R.id.txt_title);
                TextView descriptionText = (TextView) dialogView.findViewById(R.id.txt_decription);
                actionButton.setText("Install Now");
                titleText.setText("Install our new app now and enjoy");
                // Unlike onUpdate, the description stays visible and the button uses
                // SplashUrlClickListener rather than the Alt variant.
                descriptionText.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                actionButton.setOnClickListener(new SplashUrlClickListener(activity, url));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    redirectDialog.create();
                }
                redirectDialog.show();
                Window window = redirectDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            @Override
            public void onExtraData(JSONObject jsonObject) {
                // Extra data is only logged; nothing else in this class reads it.
                Log.e("my_log", "ongetExtradata: "+jsonObject.toString());
            }
        };


        // The retry dialog is built up front; it and its button go to the retry runnable and to
        // both response listeners.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        View mLayout = getLayoutInflater().inflate(R.layout.retry_layout,null);

        dialog.setContentView(mLayout);
        final TextView retryButton = (TextView) mLayout.findViewById(R.id.retry_buttton);



        // The ad_pref file supplies the need_internet flag below, and its editor is passed to the
        // success listener.
        SharedPreferences prefs = getSharedPreferences("ad_pref", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        n = prefs.getBoolean("need_internet", n);
        if (!y() && n == true) {
            p = false;
            dialog.show();
        }


        // AdManager.adPrefs is a static set here to the package-named preferences, before the
        // app-open reads and launch-date logic below use it.
        AdManager.adPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean appOpenAdStatus = AdManager.adPrefs.getBoolean("app_AppOpenAdStatus", false);
        String appOpenId = AdManager.adPrefs.getString("AppOpenID","");
        // The app-open path starts only when the saved status is on, the saved id is not empty and
        // y() returns true; it gets the same splashListener.
        if ((appOpenAdStatus && !appOpenId.isEmpty()) && y()) {
            z(SplashActivity.this, splashListener);
        }
        dialog.dismiss();
        t = new Handler();
        // RetryRunnable gets the retry button and dialog, and is posted once to run after 1000 ms.
        s = new RetryRunnable(this,retryButton,SplashActivity.this,dialog);
        t.postDelayed(s, 1000);
        // A tap on retry passes control to RetryClickListener with the same splashListener.
        retryButton.setOnClickListener(new RetryClickListener(SplashActivity.this, splashListener));

        Calendar calendar = java.util.Calendar.getInstance();
        // The date is taken in the Asia/Calcutta zone, not the device's, so the day turns over at
        // that zone's midnight for every user.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        // Locale.US keeps month abbreviations the same whatever the device language, so a stored
        // date and a fresh one compare equal on the same day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        sdf.setTimeZone(calendar.getTimeZone());
        String formattedDate = sdf.format(calendar.getTime());

        String frsttime = AdManager.adPrefs.getString("firsttime","true");
        final SharedPreferences.Editor editor1 = AdManager.adPrefs.edit();
        // Sent with the request: first launch, first launch of the day, or a repeated launch
        int launchState;
        // Trace: on the first run "firsttime" defaults to "true", so today's date and "false" are
        // saved and the state is 13421. A later launch the same day finds matching dates and gives
        // 87332. The first launch on a new day replaces the date and gives 26894.
        if (frsttime.equals("true")) {
            editor1.putString("date",formattedDate).apply();
            editor1.putString("firsttime", "false").apply();
            launchState = 13421;
        }else {

            // If "firsttime" is already "false" but no date is stored, the empty default never
            // matches, so the launch counts as a new day.
            String lastdate = AdManager.adPrefs.getString("date", "");
            if (!formattedDate.equals(lastdate)) {
                editor1.putString("date", formattedDate).apply();
                launchState = 26894;
            } else {
                launchState = 87332;
            }
        }
        try {
            // A decode failure is only printed; the endpoint path is not appended and the request
            // below is still built and sent.
            o = UrlDecoder.decodeUrl("B89A77F27152B28DF81B4DC7C628A188CF6BFB137D38E452E8DF5C7D6823C40B61038F2E073FF62FE7609B297433CFA3");
            o= o+"v1/get_app.php";
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A queue of its own, using HurlStack for networking and a disk cache in the "volley"
        // folder of the app cache directory.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        Context context = getApplicationContext();
        // The supplier defers looking up the cache directory until the cache initializes on
        // Volley's cache dispatcher thread, not here on the UI thread.
        DiskBasedCache.FileSupplier cacheSupplier = () -> new File(context.getCacheDir(), "volley");
        queue = new RequestQueue(new DiskBasedCache(cacheSupplier), network);

        // Stop any dispatchers that are already running
        // Start the cache dispatcher and the network dispatchers
        queue.start();

        // Besides the URL and the launch state, the success listener gets the ad_pref editor, the
        // retry dialog and button, the app-open settings and versionCode. The error listener gets
        // only the dialog, the button and splashListener.
        Request<String> strReq = new ApiRequest(this, 1, o, new ResponseSuccessListener(this, editor, dialog, retryButton, this, splashListener,appOpenAdStatus,appOpenId,versionCode), new ResponseErrorListener(this, dialog, retryButton, this, splashListener), this, launchState, "TRSOFTAG82382I");
        // The response is never stored in the disk cache, so every launch fetches the
        // configuration again.
        strReq.setShouldCache(false);

        // Enqueue the request
        queue.add(strReq);
    }

    /**
     * This pairs with queue.start() in onCreate; without stop() the dispatcher threads started
     * there would keep running after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

}
