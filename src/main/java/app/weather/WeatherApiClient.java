/*
 * Builds the Retrofit-backed weather service once per process and gives each client a parameter
 * map holding the API key. The Retrofit instance is stored in RetrofitHolder on the first
 * construction and reused by later clients, so its base URL and executor come from that first
 * build.
 */
package app.weather;

import app.api.RetrofitHolder;
import app.api.WeatherService;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class WeatherApiClient {
    public final WeatherService api;
    public final Map<String, String> defaultParams;
    public WeatherApiClient(String apiKey) {
        Retrofit existing = RetrofitHolder.retrofit;
        String empty = "";
        // build the shared client once
        if (existing == null) {
            // The base URL is read from the weather.base.url system property, with a built-in
            // default when it is unset.
            RetrofitHolder.retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("weather.base.url", "https://api.openweathermap.org"))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as on Retrofit's Android platform.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        Retrofit retroFit = RetrofitHolder.retrofit;
        api = retroFit.create(WeatherService.class);
        this.defaultParams = new HashMap<>();
        // A null key becomes an empty string, so appId never maps to null.
        this.defaultParams.put("appId", apiKey != null ? apiKey : empty);

    }
}
