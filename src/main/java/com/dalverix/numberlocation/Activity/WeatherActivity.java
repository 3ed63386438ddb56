package com.dalverix.numberlocation.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import app.weather.WeatherApiClient;
import app.weather.WeatherCallback;
import app.weather.callback.WeatherResultCallback;

import com.dalverix.numberlocation.R;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Requests the current weather for a fixed city.
 */
public class WeatherActivity extends AppCompatActivity {
    public static final String TAG = WeatherActivity.class.getSimpleName();

    // Weather API client
    public WeatherApiClient weatherClient;

    // Loading dialog shown while the weather request runs
    public ProgressDialog loadingDialog;

    // Views
    public TextView humidityText;
    public TextView windText;
    public TextView pressureText;
    public TextView cloudCoverText;
    public TextView visibilityText;
    public TextView feelsLikeText;
    public TextView temperatureText;
    public TextView smokeText;
    public TextView cityCountryText;
    public TextView sunriseText;
    public TextView sunsetText;
    public TextView dateText;
    public ImageView iconImage;

    @Override
    public void onBackPressed() {
        // super is never called; Back opens DashboardActivity and finishes this screen. With the
        // flag "yes", that happens only once the ad callback's onAdClosed runs.
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this,
                    new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(WeatherActivity.this, DashboardActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, "", AdManager.interstitialType);
        } else {
            startActivity(new Intent(WeatherActivity.this,
                    DashboardActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container),
                AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        // Find views
        humidityText = findViewById(R.id.tv_humidity);
        windText = findViewById(R.id.tv_wind);
        pressureText = findViewById(R.id.tv_pressure);
        cloudCoverText = findViewById(R.id.tv_cloudcover);
        visibilityText = findViewById(R.id.tv_visibility);
        feelsLikeText = findViewById(R.id.tv_feelslike);
        temperatureText = findViewById(R.id.tv_tempreture);
        smokeText = findViewById(R.id.tv_smoke);
        cityCountryText = findViewById(R.id.tv_citycountry);
        sunriseText = findViewById(R.id.tv_sunrise);
        sunsetText = findViewById(R.id.tv_sunset);
        dateText = findViewById(R.id.tv_date);

        iconImage = findViewById(R.id.icon);

        // Initialize progress dialog
        loadingDialog = new ProgressDialog(this);
        // Back presses and outside touches cannot dismiss the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Loading");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setProgress(0);
        // Shown before the request is built so it covers the whole call.
        loadingDialog.show();

        // Create the API client
        weatherClient = new WeatherApiClient(
                getString(R.string.OPEN_WEATHER_MAP_API_KEY));

        weatherClient.defaultParams.put("units", "imperial"); // use degree in Fahrenheit
        weatherClient.defaultParams.put("lang", "en");        // set language to English

        WeatherResultCallback errorHandler = new ResultListener(this);

        // Request the current weather by city name
        weatherClient.defaultParams.put("q", "Surat");
        // The parameter map is handed over in this call, so units, lang and q must all be put
        // before it.
        weatherClient.api.getCurrentWeather(weatherClient.defaultParams).enqueue(new WeatherCallback(weatherClient, errorHandler));


    }

    /**
     * The screen's error handler; WeatherCallback reaches the screen through activity.
     */
    public static class ResultListener implements WeatherResultCallback {
        public final WeatherActivity activity;

        public ResultListener(WeatherActivity activity) {
            this.activity = activity;
        }

        // Failures are logged at verbose level and shown, and the loading dialog is closed.
        @Override
        public void onError(Throwable error) {
            String message = error.getMessage() != null ? error.getMessage() : error.toString();
            Log.v(TAG, message);
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    public String formatTime(Instant time) {
        String formattedDate = "";
        // java.time needs API 26. Below it nothing is formatted and the initial empty string is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Locale.ENGLISH keeps the AM/PM marker in English, and the zone is fixed at UTC+05:45
            // whatever the device setting. For example, Instant.ofEpochSecond(0) formats as "5:45
            // AM".
            formattedDate = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH).withZone(ZoneId.of("Asia/Kathmandu")).format(time).toString();
        }
        return formattedDate;

    }
}
