/*
 * Stand-in for the OpenWeatherMap current-weather server (not reachable here), on okhttp's
 * MockWebServer at a free loopback port. GET /data/2.5/weather answers a JSON computed from the
 * request: the city that q names, from the cities the server was started with, temperatures in the
 * unit that units asks for (kelvin by default, metric, imperial), sunrise and sunset of the day at
 * the city's coordinates. 401 when appid (any letter case) is missing or is not the server's key,
 * 404 for a city it does not know. Point the app at it with -Dweather.base.url=<start()'s URL>.
 */
package weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class WeatherServer extends Dispatcher {

    /** One city's fixed weather: temperatures in kelvin, wind in metres per second. */
    public static class City {
        final String name, country, description, icon;
        final double lat, lon, temp, feelsLike, windSpeed;
        final int humidity, pressure, clouds, visibility;

        public City(String name, String country, double lat, double lon, double temp, double feelsLike,
                    int humidity, int pressure, double windSpeed, int clouds, int visibility,
                    String description, String icon) {
            this.name = name;
            this.country = country;
            this.lat = lat;
            this.lon = lon;
            this.temp = temp;
            this.feelsLike = feelsLike;
            this.humidity = humidity;
            this.pressure = pressure;
            this.windSpeed = windSpeed;
            this.clouds = clouds;
            this.visibility = visibility;
            this.description = description;
            this.icon = icon;
        }
    }

    private final String apiKey;
    private final Map<String, City> cities = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    public WeatherServer(String apiKey, City... known) {
        this.apiKey = apiKey;
        for (City city : known) {
            cities.put(city.name.toLowerCase(Locale.ROOT), city);
        }
        server.setDispatcher(this);
    }

    /** Starts on a free loopback port; returns the base URL to point the app at. */
    public String start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (!"GET".equals(request.getMethod()) || !"/data/2.5/weather".equals(url.encodedPath())) {
            return error(404, "Not found");
        }
        String appId = null;
        for (String name : url.queryParameterNames()) {
            if (name.equalsIgnoreCase("appid")) {
                appId = url.queryParameter(name);
            }
        }
        if (!apiKey.equals(appId)) {
            return error(401, "Invalid API key.");
        }
        String q = url.queryParameter("q");
        City city = q == null ? null : cities.get(q.trim().toLowerCase(Locale.ROOT));
        if (city == null) {
            return error(404, "city not found");
        }
        String units = url.queryParameter("units");
        boolean imperial = "imperial".equals(units);
        long now = System.currentTimeMillis() / 1000L;
        long[] sun = sunriseSunset(city, now);

        JsonObject coord = new JsonObject();
        coord.addProperty("lon", city.lon);
        coord.addProperty("lat", city.lat);
        JsonObject condition = new JsonObject();
        condition.addProperty("description", city.description);
        condition.addProperty("icon", city.icon);
        JsonArray weather = new JsonArray();
        weather.add(condition);
        JsonObject main = new JsonObject();
        main.addProperty("temp", temperature(city.temp, units));
        main.addProperty("feels_like", temperature(city.feelsLike, units));
        main.addProperty("pressure", city.pressure);
        main.addProperty("humidity", city.humidity);
        JsonObject wind = new JsonObject();
        // miles per hour for imperial, else metres per second
        wind.addProperty("speed", round(imperial ? city.windSpeed * 3600 / 1609.344 : city.windSpeed));
        JsonObject clouds = new JsonObject();
        clouds.addProperty("all", city.clouds);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", city.country);
        sys.addProperty("sunrise", sun[0]);
        sys.addProperty("sunset", sun[1]);
        JsonObject body = new JsonObject();
        body.add("coord", coord);
        body.add("weather", weather);
        body.add("main", main);
        body.addProperty("visibility", city.visibility);
        body.add("wind", wind);
        body.add("clouds", clouds);
        body.addProperty("dt", now);
        body.add("sys", sys);
        body.addProperty("name", city.name);
        body.addProperty("cod", 200);
        return json(200, body);
    }

    private static double temperature(double kelvin, String units) {
        if ("metric".equals(units)) {
            return round(kelvin - 273.15);
        }
        if ("imperial".equals(units)) {
            return round((kelvin - 273.15) * 9 / 5 + 32);
        }
        return round(kelvin);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Today's sunrise and sunset at the city, in epoch seconds, by the sunrise equation. */
    private static long[] sunriseSunset(City city, long now) {
        // Days from 2000-01-01 12:00 UTC to noon of today's UTC date
        double n = Math.floor(now / 86400.0) - 10957;
        double meanSolarNoon = n - city.lon / 360;
        double anomaly = Math.toRadians((357.5291 + 0.98560028 * meanSolarNoon) % 360);
        double center = 1.9148 * Math.sin(anomaly) + 0.02 * Math.sin(2 * anomaly) + 0.0003 * Math.sin(3 * anomaly);
        double longitude = Math.toRadians((Math.toDegrees(anomaly) + center + 180 + 102.9372) % 360);
        double transit = 2451545.0 + meanSolarNoon + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2 * longitude);
        double declination = Math.asin(Math.sin(longitude) * Math.sin(Math.toRadians(23.4397)));
        double lat = Math.toRadians(city.lat);
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(lat) * Math.sin(declination))
                / (Math.cos(lat) * Math.cos(declination));
        // Polar day or night: clamp so the sun stays up or down the whole day.
        double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
        return new long[]{toEpochSeconds(transit - hourAngle / 360), toEpochSeconds(transit + hourAngle / 360)};
    }

    private static long toEpochSeconds(double julianDay) {
        return Math.round((julianDay - 2440587.5) * 86400);
    }

    private static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("cod", String.valueOf(code));
        body.addProperty("message", message);
        return json(code, body);
    }

    private static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
