/*
 * Asks for the ten runtime permissions and moves on only when the answer grants each one. The
 * allow button sends the whole PERMISSIONS array under REQUEST_CODE. The system's answer comes
 * back to onRequestPermissionsResult, which drops other codes and empty results, stops at the
 * first refusal, and otherwise hands this activity and a StartNavigator to AdManager.
 */
package com.dalverix.numberlocation.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import app.listener.StartNavigator;
import app.util.PermissionHelper;

import com.dalverix.numberlocation.R;

/**
 * Asks for the ten permissions the splash checks. Once all are granted, StartActivity opens after
 * the interstitial.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * The answer handler matches this code and ignores any other request's result.
     */
    public static final int REQUEST_CODE = 100;

    // The same ten permissions SplashActivity checks.
    public static final String[] PERMISSIONS = {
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
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btn_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All ten are asked for together, even ones already granted, and the system
                // answers for each in the same order.
                PermissionHelper.requestPermissions(PermissionActivity.this, PERMISSIONS, REQUEST_CODE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled; returning leaves the button ready for
        // another try.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        // Any refusal keeps the user here, so the button can ask again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Reached only when every result is granted.
        AdManager.getInstance(this).showInterstitial(this, new StartNavigator(this), "", AdManager.interstitialType);
    }
}
