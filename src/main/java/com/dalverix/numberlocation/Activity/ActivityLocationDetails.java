/*
 * Shows the device's current coordinates and a reverse-geocoded city, state, country and address.
 * onCreate asks for fine location permission, reads a fix from LocationTracker, and then calls
 * lookupAddresses, which stores the geocoder result in the shared addressList field.
 * getFormattedAddress reads that same field, so it must run after the lookup. A granted permission
 * result recreates the activity, so the whole read runs again, and back returns to the
 * number-locator menu.
 */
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

public class ActivityLocationDetails extends AppCompatActivity {

    /**
     * Text fields for the six values; they keep their layout text unless an address is found.
     */
    public TextView latitudeText, longitudeText, cityText, stateText, addressLineText, countryText;
    public LocationTracker locationHelper;
    public Location currentLocation;
    /**
     * Set by lookupAddresses and read by getFormattedAddress. It is null when no fix exists or the
     * geocoder failed.
     */
    public List<Address> addressList;

    @Override
    public void onBackPressed() {
        // Back returns to ActivityInsideNumberLocator and finishes this screen, through an
        // interstitial only when adsEnabled is exactly "yes".
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(ActivityLocationDetails.this, ActivityInsideNumberLocator.class);
                    startActivity(intent);
                    finish();
                }
            }, "", AdManager.interstitialType);

        } else {
            startActivity(new Intent(this, ActivityInsideNumberLocator.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);

        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        latitudeText = (TextView) findViewById(R.id.latitude);
        longitudeText = (TextView) findViewById(R.id.longitude);
        cityText = (TextView) findViewById(R.id.fieldCity);
        stateText = (TextView) findViewById(R.id.fieldState);
        addressLineText = (TextView) findViewById(R.id.fieldAddressLine);
        countryText = (TextView) findViewById(R.id.fieldCountry);
        // requestPermissions returns at once, so the location read below runs in this same
        // onCreate before the user answers. 101 is the request code; a grant recreates the screen,
        // which reads the location again.
        try {
            // request the location permission at runtime if it is not granted yet
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        locationHelper = new LocationTracker(this);

        // When the tracker reports no location access, only showSettingsAlert runs and no text is
        // filled.
        if (locationHelper.canGetLocation) {
            currentLocation = locationHelper.location;
            Log.d("LocationDetails", "UI update initiated .............");
            if (null != currentLocation) {

                // Coordinates become text through String.valueOf before the lookup, so they show
                // as full double strings.
                String lat = String.valueOf(currentLocation.getLatitude());
                String lng = String.valueOf(currentLocation.getLongitude());

                getApplicationContext();
                addressList = lookupAddresses();

                // All six fields, coordinates included, are filled only when the geocoder returned
                // at least one address. A null or empty list leaves the layout's own text.
                if (addressList != null && addressList.size() > 0) {
                    Address addressnEW = addressList.get(0);
                    String city = addressnEW.getLocality();
                    String country = addressnEW.getCountryName();
                    String state = addressnEW.getAdminArea();
                    // Built from addressList.get(0), the same entry read for city, country and
                    // state above.
                    String address = getFormattedAddress();

                    if (latitudeText != null && longitudeText != null && addressLineText != null && cityText != null && stateText != null && countryText != null) {

                        latitudeText.setText(lat);
                        longitudeText.setText(lng);
                        countryText.setText(country);
                        cityText.setText(city);
                        stateText.setText(state);
                        addressLineText.setText(address);
                    }
                }

                LatLng currentLoc = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            }
        } else {
            locationHelper.showSettingsAlert();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, another request code, or an empty result (an interrupted request) leaves the
        // screen as it is without asking again.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    /**
     * Joins up to four address lines of the first result, one per row. Returns null when
     * addressList is null or empty.
     */
    public String getFormattedAddress() {
        String result = null;
        if (addressList != null && addressList.size() > 0) {
            Address address = addressList.get(0);
            StringBuilder sb = new StringBuilder();


            Map<String, String> addressDetails = new LinkedHashMap<String, String>();

            // Address.getAddressLine returns null for an index with no line, and the loop below
            // uses that null to skip it. LinkedHashMap keeps the keys in line order.
            addressDetails.put("Address Line 0", address.getAddressLine(0));
            addressDetails.put("Address Line 1", address.getAddressLine(1));
            addressDetails.put("Address Line 2", address.getAddressLine(2));
            addressDetails.put("Address Line 3", address.getAddressLine(3));

            sb.append("");

            // The first line is always shown; each further line only when the geocoder gave it.
            sb.append(addressDetails.get("Address Line 0"));
            for (int i = 1; i <= 3; i++) {
                if (addressDetails.get("Address Line " + i) != null) sb.append("\n").append(addressDetails.get("Address Line " + i));
            }
            result = sb.toString();

        }
        return result;
    }

    /**
     * Reverse-geocodes currentLocation with English names, asking for at most one result, and both
     * stores it in addressList and returns it. Returns null without a fix or on an IOException. In
     * the IOException case the assignment never happens, so addressList keeps its earlier value.
     */
    public List lookupAddresses() {
        if (null == currentLocation) return null;
        try {
            Geocoder coder = new Geocoder(getApplicationContext(), Locale.ENGLISH);
            addressList = coder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
            Log.d("LocationDetails", "Address in Geocoder" + addressList);
        } catch (IOException ex) {
            Log.e("LocationDetails", "Impossible to connect to Geocoder", ex);
            return null;
        }
        return addressList;
    }
}
