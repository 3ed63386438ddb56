/*
 * Hands a failed weather lookup to its caller as a Throwable.
 */
package app.weather.callback;

public interface WeatherResultCallback {
    void onError(Throwable error);
}
