package com.dalverix.numberlocation.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.sdk.core.AdManager;
import app.location.LocationTracker;

import com.dalverix.numberlocation.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveLocAddressActivity extends AppCompatActivity {

    public TextView latitudeView, longitudeView, addressView;

    public LocationTracker locationTracker;

    public List<Address> addressList;

    public int maxResults = 1;

    public Location currentLocation;

    /**
     * Does not call super. Back opens DashboardActivity, behind an interstitial when adsEnabled
     * is "yes", and closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, () -> {
                Intent intent = new Intent(LiveLocAddressActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }, "", AdManager.interstitialType);
        } else {
            Intent intent = new Intent(LiveLocAddressActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Once the location permission is granted the screen is built again, so the tracker reads the
     * location with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_loc_address);

        ViewGroup nativeContainer = findViewById(R.id.native_container);
        AdManager.getInstance(this).loadNativeAd(nativeContainer, AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        latitudeView = (TextView) findViewById(R.id.latitude);
        longitudeView = (TextView) findViewById(R.id.longitude);
        addressView = (TextView) findViewById(R.id.fieldAddressLine);

        // Ask for the fine location permission if it isn't granted yet
        try {
            // The request is asynchronous. The tracker below is created at once, without waiting
            // for the user's answer; onRequestPermissionsResult rebuilds the screen once it is granted.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


        locationTracker = new LocationTracker(LiveLocAddressActivity.this);

        // With no location source, the tracker's settings alert is shown instead and the views
        // stay empty.
        if (locationTracker.canGetLocation) {

            // Getting user current location from LocationTracker
            currentLocation = locationTracker.location;

            // Update UI with location data
            Log.d("LocationDetails", "UI update initiated .............");
            // A null location leaves all three views untouched.
            if (null != currentLocation) {
                String latitude = String.valueOf(currentLocation.getLatitude());
                String longitude = String.valueOf(currentLocation.getLongitude());
                // The coordinates show even when no address is found.
                if (latitudeView != null && longitudeView != null) {
                    latitudeView.setText(latitude);
                    longitudeView.setText(longitude);
                }
                // Geocoding may wait on the network, so it runs off the main thread. fetchAddresses
                // also stores its result in addressList, which getFirstAddressLine reads next.
                new Thread(() -> {
                    addressList = fetchAddresses();
                    runOnUiThread(() -> {
                        if (addressList != null && addressList.size() > 0) {


                            String addressLineOne = getFirstAddressLine();

                            if (addressView != null) {
                                addressView.setText(addressLineOne);
                            }
                        }
                    });
                }).start();

                // Creating a LatLng object for the current location
                LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
        } else {
            // Location is unavailable, show the tracker's settings alert
            locationTracker.showSettingsAlert();
        }
    }

    /**
     * Returns the first address line of the first fetched address.
     *
     * @return The first address line, if available; otherwise null.
     */
    public String getFirstAddressLine() {
        // Only the first line of the first address is used. Other lines and results are ignored.
        if (addressList != null && addressList.size() > 0) {

            final Address address = addressList.get(0);
            Log.e("Kestrel", "getAddressLine: " + address.getAddressLine(0));
            Map<String, String> addressLinesMap = new LinkedHashMap<>();
            addressLinesMap.put("Address Line 0", address.getAddressLine(0));

            // String concatenation turns a null line into the text "null" rather than returning
            // null.
            return "" + address.getAddressLine(0);
        }
        return null; // Return null if no address is found
    }

    /**
     * Fetches the list of addresses for the current location.
     *
     * @return A list of Address objects if successful; otherwise null.
     */
    public List fetchAddresses() {
        // Returns before Geocoder is created when there is no location yet.
        if (null == currentLocation) {
            return null; // Return null if no location is available
        }
        try {
            // Uses the English locale whatever the device language, and asks for at most
            // maxResults (1) addresses.
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.ENGLISH);
            addressList = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), maxResults);
            Log.d("LocationDetails", "Address in Geocoder" + addressList);
            return addressList; // Return the fetched addresses

        } catch (IOException e) {
            // Log the exception and return null
            Log.e("LocationDetails", "Impossible to connect to Geocoder", e);
            // Only IOException is caught and mapped to null. Any other exception reaches the
            // caller.
            return null;
        }
    }
}
