/*
 * Compass screen that turns a dial from sensor readings and shows a place name with its
 * coordinates. onCreate creates a LocationHelper with this activity as its callback and asks it
 * for a location. It also creates a SensorListener reporting back here and shows any weather data
 * left in SettingsHolder by an earlier run. The sensors are registered in onStart and unregistered
 * in onStop, so azimuth updates reach onAzimuthChanged only between the two. updateWeatherInfo
 * loads stored data when given null and stores fresh data otherwise, and in both cases fills the
 * address and coordinate text.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppSettings;

import app.listener.CompassCancelListener;
import app.listener.LocationSettingsListener;
import app.location.LocationHelper;
import com.app.core.location.SensorListener;
import app.location.SettingsHolder;
import app.location.SunTime;
import app.location.WeatherData;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.R;
import com.dalverix.numberlocation.sensor.view.CompassView2;

public class CompassActivity extends AppCompatActivity implements SensorListener.Callback, LocationHelper.LocationResultCallback {


    /**
     * Its preferences keep the last weather result between runs; updateWeatherInfo both reads and
     * writes them.
     */
    public SettingsHolder weatherStorage;
    public CompassView2 compassView;
    public SensorListener sensorListener;



    public LocationHelper locationHelper;
    public TextView latitudeText,longitudeText,addressText;

    /**
     * Back always opens DashboardActivity: after the interstitial closes when adsEnabled equals
     * "yes", and at once otherwise.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes"))
        {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    // This screen is not finished here, so it stays beneath DashboardActivity.
                    Intent intent =new Intent(CompassActivity.this,DashboardActivity.class);
                    startActivity(intent);
                }
            },"",AdManager.interstitialType);
        }
        else {
            startActivity(new Intent(this,DashboardActivity.class));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1002 asks for a location again, whatever resultCode says; other
        // request codes are ignored.
        switch (requestCode) {
            case 1002:
                locationHelper.requestLocation();
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        AdManager.getInstance(this).loadNativeAd(findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        weatherStorage = new SettingsHolder(this);
        compassView = (CompassView2) findViewById(R.id.compass_view);
        latitudeText = (TextView) findViewById(R.id.txt_altitude);
        longitudeText = (TextView) findViewById(R.id.txt_longitude);
        addressText = (TextView) findViewById(R.id.txt_address);

        // The callback is set on the helper, and on its listener when one exists, before
        // requestLocation, so a result has somewhere to go.
        locationHelper = new LocationHelper(this);
        locationHelper.callback = this;
        if (locationHelper.locationListener != null) {
            locationHelper.locationListener.callback = this;
        }
        locationHelper.requestLocation();

        // Only created here; it starts receiving readings once onStart registers it.
        sensorListener = new SensorListener(this);
        sensorListener.callback = this;


        // When no network is connected, only the toast is shown and the GPS prompt never appears.
        if (!AppSettings.isNetworkConnected(this)) {
            Toast.makeText(this, "No internet access", Toast.LENGTH_SHORT).show();
        } else {
            // GPS is checked only when a network is connected. The prompt cannot be cancelled, and
            // its two buttons are handled by listener objects built from this activity.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your GPS seems to be disabled, do you want to enable it?");
                builder.setCancelable(false);
                LocationSettingsListener settingsListener = new LocationSettingsListener(this);
                builder.setPositiveButton(android.R.string.yes, settingsListener);
                CompassCancelListener cancelListener = new CompassCancelListener(this);
                builder.setNegativeButton(android.R.string.no, cancelListener);
                builder.create().show();
            }
        }

        // Passing null shows the data saved by an earlier run at once, before any fresh location
        // arrives.
        updateWeatherInfo(null);

    }

    @Override
    public void onStart() {
        super.onStart();

        // The accelerometer and the magnetometer both feed the same listener at the fastest delay
        // SensorManager offers.
        if (sensorListener != null) {
            sensorListener.sensorManager.registerListener
                    (
                            sensorListener,
                            sensorListener.accelerometer,
                            SensorManager.SENSOR_DELAY_FASTEST
                    );

            sensorListener.sensorManager.registerListener
                    (
                            sensorListener,
                            sensorListener.magnetometer,
                            SensorManager.SENSOR_DELAY_FASTEST
                    );
        }
    }

    @Override
    public void onStop() {
        if (sensorListener != null) {
            // Unregistering the listener object removes it from every sensor, so both
            // registrations made in onStart end here.
            sensorListener.sensorManager.unregisterListener(sensorListener);
        }
        super.onStop();
    }

    /**
     * With null, the stored fields are read back. If weather_id is missing (-1), weatherdata stays
     * null and the text views are left unchanged. With a non-null argument, the data is stored
     * first and then shown.
     */
    public void updateWeatherInfo(WeatherData weatherdata) {

        if (weatherdata == null) {
            // Rebuild the last stored weather data; a missing weather id means nothing was stored
            SettingsHolder storage = this.weatherStorage;
            WeatherData stored = new WeatherData();
            if ((stored.weatherId = storage.preferences.getInt("weather_id", -1)) == -1) {
                weatherdata = null;
            } else {
                stored.temperature = storage.preferences.getFloat("temp", -1.0F);
                stored.pressure = storage.preferences.getFloat("pressure", -1.0F);
                stored.humidity = storage.preferences.getFloat("humidity", -1.0F);
                stored.address = storage.preferences.getString("address_line", "");
                stored.longitude = storage.preferences.getFloat("longitude", -1.0F);
                stored.latitude = storage.preferences.getFloat("latitude", -1.0F);
                // SunTime receives sunset first, then sunrise, each falling back to -1 when
                // missing.
                stored.sunTime = new SunTime(storage.preferences.getLong("sunset", -1L), storage.preferences.getLong("sunrise", -1L));
                weatherdata = stored;
            }
        } else {
            // A fresh result is stored under the names read above, for the next start.
            weatherStorage.preferences.edit().putInt("weather_id", weatherdata.weatherId).putString("address_line", weatherdata.address)
                    .putFloat("latitude", weatherdata.latitude).putFloat("longitude", weatherdata.longitude).apply();
        }

        if (weatherdata != null) {
            addressText.setText(weatherdata.address);

            float longitude=weatherdata.longitude;
            float latitude=weatherdata.latitude;

            // Each coordinate is shown as toDegreesMinutesSeconds and toDecimalText joined by a space, under
            // a heading line.
            String lon=AppSettings.toDegreesMinutesSeconds(longitude)+ " "+AppSettings.toDecimalText(longitude);
            String lat=AppSettings.toDegreesMinutesSeconds(latitude)+" "+AppSettings.toDecimalText(latitude);

            latitudeText.setText("Latitude\n" + lat);

            longitudeText.setText("Longitude\n" + lon);

        }


    }

    /**
     * Each new azimuth from the sensors turns the compass dial.
     */
    @Override
    public void onAzimuthChanged(float azimuth) {
        compassView.setAzimuth(azimuth);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}


}
