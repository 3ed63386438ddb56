/*
 * Handles the reply to a current-weather request. A 200 reply is formatted and written straight
 * into the WeatherActivity held by the listener; the icon is loaded through Glide and the loading
 * dialog is dismissed. Every other outcome becomes a Throwable passed to the callback's onError.
 * Codes 401 and 403 get a fixed unauthorized message. Other codes use the message field of the
 * JSON error body when present, and transport failures pass their own exception.
 */
package app.weather;

import android.os.Build;
import android.util.Log;

import app.model.current.WeatherResponse;
import app.weather.callback.WeatherResultCallback;

import com.bumptech.glide.Glide;

import com.dalverix.numberlocation.Activity.WeatherActivity;
import com.dalverix.numberlocation.Activity.WeatherActivity.ResultListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callback must be a WeatherActivity.ResultListener, since the success path casts to it.
 */
public class WeatherCallback implements Callback<WeatherResponse> {
    /**
     * Receives every non-200 outcome through onError; on success it is only cast to reach the
     * activity.
     */
    public final WeatherResultCallback callback;
    public final WeatherApiClient apiClient;


    public WeatherCallback(WeatherApiClient apiClient, WeatherResultCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }


    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        int code = response.code();
        if (code == 200) {
            WeatherResponse weather = response.body();
            ResultListener listener = (ResultListener) callback;
            // getDateTime is in seconds, so it is scaled by 1000 to milliseconds for Date, then
            // formatted with the default locale and time zone.
            String date = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(new Date(weather.getDateTime() * 1000L));
            // Shows at most two decimals and drops trailing zeros.
            DecimalFormat format = new DecimalFormat("#.##");
            // Fahrenheit to Celsius
            String temperature = format.format((weather.getMain().getTemp() - 32.0) * 5.0 / 9.0);
            // Same conversion as the temperature; e.g. 98.6 gives 66.6 * 5 / 9 = 37, shown as
            // "37", and 33 gives 0.555..., shown as "0.56".
            String feelsLike = format.format((weather.getMain().getFeelsLike() - 32.0) * 5.0 / 9.0);
            // Only the first entry of the weather list supplies the icon and the description.
            String icon = weather.getWeather().get(0).getIcon();
            WeatherActivity activity = listener.activity;
            // A null activity stops here with this message, before Glide or any view is touched.
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // The icon code goes into the image URL unchanged; the icon host is a setting too.
            Glide.with(activity).load(System.getProperty("weather.icon.url", "http://openweathermap.org/img/w/") + icon + ".png")
                    .into(activity.iconImage);
            // Instant needs API 26, so the log and the sunrise and sunset fields happen only on 26
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.v("@@@@@----",
                        new StringBuilder("Coordinates: ").append(weather.getCoord().getLon()).append(", ").append(weather.getCoord().getLat())
                        .append("\nWeather Description: ").append(weather.getWeather().get(0).getDescription()).append("\nTemperature: ")
                        .append(temperature).append("\u00b0C\nFeels Like: ").append(feelsLike).append("\u00b0C\nWind Speed: ")
                        .append(weather.getWind().getSpeed()).append("miles/hour\nHumidity").append(weather.getMain().getHumidity()).append("%\nPressure")
                        .append(weather.getMain().getPressure()).append("hPa\nVisibility").append(weather.getVisibility()).append("m\nDate").append(date)
                        .append("\nsunrise").append(activity.formatTime(Instant.ofEpochSecond(weather.getSys().getSunrise())))
                        .append("\nsunset").append(activity.formatTime(Instant.ofEpochSecond(weather.getSys().getSunset())))
                        .append("\ncloud cover").append(weather.getClouds().getAll()).append("%\nCity, Country: ").append(weather.getName())
                        .append(", ").append(weather.getSys().getCountry()).toString());
            }
            activity.humidityText.setText(weather.getMain().getHumidity() + " %");
            activity.windText.setText(weather.getWind().getSpeed() + " miles/hour");
            activity.pressureText.setText(weather.getMain().getPressure() + " hPa");
            activity.cloudCoverText.setText(weather.getClouds().getAll() + " %");
            activity.visibilityText.setText(weather.getVisibility() + " m");
            activity.feelsLikeText.setText(feelsLike + " \u00b0C");
            activity.temperatureText.setText(temperature + " \u00b0C");
            activity.smokeText.setText(weather.getWeather().get(0).getDescription());
            activity.cityCountryText.setText(weather.getName() + ", " + weather.getSys().getCountry());
            activity.dateText.setText(date);
            // Below API 26 the sunrise and sunset views keep whatever text they had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.sunriseText.setText(activity.formatTime(Instant.ofEpochSecond(weather.getSys().getSunrise())));
                activity.sunsetText.setText(activity.formatTime(Instant.ofEpochSecond(weather.getSys().getSunset())));
            }
            // In this class the loading dialog is dismissed only on the 200 path.
            activity.loadingDialog.dismiss();
            Log.e("currentWeather", weather.toString());
        } else if (code != 403 && code != 401) {
            try {
                ResponseBody errorBody = response.errorBody();
                String body;
                // read the error body with the charset of its content type
                body = errorBody.string();
                // Stays null when the body is not JSON or has no message key, which selects the
                // generic message below.
                Throwable error = null;
                try {
                    JSONObject object = new JSONObject(body);
                    error = new Throwable(object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Throwable result = error == null ? new Throwable("An unexpected error occurred.") : error;
                callback.onError(result);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError(e);
            }
        } else {
            // Both 401 and 403 report a rejected key, so the body is not read.
            Throwable error = new Throwable("UnAuthorized. Please set a valid OpenWeatherMap API KEY.");
            callback.onError(error);
        }
    }


    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable t) {
        // Transport failures, such as having no network, go to onError unchanged.
        callback.onError(t);
    }
}
