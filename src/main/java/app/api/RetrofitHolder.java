package app.api;

import retrofit2.Retrofit;

/**
 * The Retrofit client that WeatherApiClient builds once and every later instance reuses.
 */
public class RetrofitHolder {
    public static Retrofit retrofit;
}
