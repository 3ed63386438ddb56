package app.api;

import app.model.current.WeatherResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WeatherService {
    // The current weather; params carry appId, q, units and lang.
    @GET("data/2.5/weather")
    Call<WeatherResponse> getCurrentWeather(@QueryMap Map<String, String> params);
}
