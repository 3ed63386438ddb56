/*
 * Screen with inputs for a latitude and a longitude, a result text and two buttons, whose clicks
 * ClickAnimator hands to a FindAddressClickListener built with this activity.
 * getAddressFromLocation asks the platform Geocoder for one match and joins its address lines. It
 * writes them into the result view and returns them, or returns an empty string on any failure. A
 * native ad loads on creation.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;
import anim.AnimationHelper;
import anim.ClickAnimator;
import app.listener.FindAddressClickListener;

import com.dalverix.numberlocation.R;

import java.util.List;
import java.util.Locale;

public class FindAddressActivity extends AppCompatActivity {

    /**
     * Public fields, set in onCreate and reachable from FindAddressClickListener, which is given
     * this activity.
     */
    public EditText latitudeInput;
    public EditText longitudeInput;
    public TextView addressText;
    public TextView getAddressButton, clearButton;

    /**
     * super is not called and nothing finishes this activity. Back opens DashboardActivity, after
     * the interstitial's callback when adsEnabled is "yes".
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, () -> {
                Intent intent = new Intent(FindAddressActivity.this, DashboardActivity.class);
                startActivity(intent);
            }, "", AdManager.interstitialType);
        } else {
            Intent intent = new Intent(FindAddressActivity.this, DashboardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_address);

        ViewGroup nativeContainer = findViewById(R.id.native_container);
        // Uses the first configured native ad id and type, so that container must exist in
        // activity_find_address.
        AdManager.getInstance(this).loadNativeAd(nativeContainer, AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        latitudeInput = findViewById(R.id.edt_latitude);
        longitudeInput = findViewById(R.id.edt_logitude);
        addressText = findViewById(R.id.tv_address);
        getAddressButton = findViewById(R.id.tv_getaddress);
        clearButton = findViewById(R.id.tv_clear);

        View[] views = {getAddressButton, clearButton};
        AccelerateDecelerateInterpolator interpolator = AnimationHelper.INTERPOLATOR;
        // One listener receives the clicks of both buttons, and ClickAnimator attaches it to each.
        new ClickAnimator(views).setOnClickListener(new FindAddressClickListener(FindAddressActivity.this));
    }

    public final String getAddressFromLocation(final double latitude, final double longitude) {
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // At most one result is asked for, so only index 0 is read below; an IOException from
            // the Geocoder lands in the catch.
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

            if (addressList == null) {
                return "";
            }
            // An empty list throws IndexOutOfBoundsException here, which the catch turns into an
            // empty string, leaving the view unchanged.
            Address address = addressList.get(0);
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                sb.append(address.getAddressLine(i)).append("\n");
            }
            String addressText = sb.toString();
            // The local string shadows the field, so "this." is needed to reach the TextView.
            this.addressText.setText(addressText);
            return addressText;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
