/*
 * Turns one Location into a WeatherData on a background thread. It fills the coordinates and, when
 * the Geocoder finds a match, the first address line, then hands the result to the callback on the
 * main thread. The callback has to be a CompassActivity, because onPostExecute casts it to call
 * updateWeatherInfo.
 */
package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.dalverix.numberlocation.Activity.CompassActivity;

import java.util.List;
import java.util.Locale;

/**
 * Coordinates are always set; address stays null when geocoding throws or finds nothing.
 */
public class ReverseGeocodeTask extends AsyncTask<Location, Void, WeatherData> {

    public LocationHelper.LocationResultCallback callback;
    public Context context;

    public ReverseGeocodeTask(LocationHelper.LocationResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public WeatherData doInBackground(Location... params) {
        // Only the first location passed to execute is used.
        Location location = params[0];
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        WeatherData weatherData = new WeatherData();
        // Coordinates narrow from double to float, which keeps about seven significant digits; for
        // example, 12.3456789 becomes roughly 12.345679.
        weatherData.longitude = (float) longitude;
        weatherData.latitude = (float) latitude;
        location.getAltitude();
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one match; an empty list leaves address null.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses.size() > 0) {
                String locality = addresses.get(0).getAddressLine(0);
                weatherData.address = locality;
            }

        } catch (Exception e) {
            // A geocoder failure keeps the coordinates, with no address.
            return weatherData;
        }
        return weatherData;
    }

    @Override
    public void onPostExecute(WeatherData weatherData) {
        super.onPostExecute(weatherData);
        ((CompassActivity) callback).updateWeatherInfo(weatherData);
    }
}
