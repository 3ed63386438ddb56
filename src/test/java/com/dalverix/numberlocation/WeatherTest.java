package com.dalverix.numberlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.api.RetrofitHolder;

import com.dalverix.numberlocation.Activity.DashboardActivity;
import com.dalverix.numberlocation.Activity.WeatherActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    // 30 C (86 F), feels like 32 C; wind 4 m/s is 8.95 miles/hour.
    private static final WeatherServer.City SURAT = new WeatherServer.City("Surat", "IN", 21.17, 72.83,
            303.15, 305.15, 70, 1009, 4.0, 40, 5000, "smoke", "50d");

    private WeatherServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheCurrentWeatherOfTheCity() throws Exception {
        WeatherActivity activity = open(new WeatherServer(appKey(), SURAT), true);
        waitFor(() -> !activity.loadingDialog.isShowing());

        assertEquals("30 \u00b0C", activity.temperatureText.getText().toString());
        assertEquals("32 \u00b0C", activity.feelsLikeText.getText().toString());
        assertEquals("70 %", activity.humidityText.getText().toString());
        assertEquals("8.95 miles/hour", activity.windText.getText().toString());
        assertEquals("1009 hPa", activity.pressureText.getText().toString());
        assertEquals("40 %", activity.cloudCoverText.getText().toString());
        assertEquals("5000 m", activity.visibilityText.getText().toString());
        assertEquals("smoke", activity.smokeText.getText().toString());
        assertEquals("Surat, IN", activity.cityCountryText.getText().toString());
        // In the screen's UTC+05:45 zone Surat's sun rises and sets between 6 and 8, whatever the date.
        assertTrue(activity.sunriseText.getText().toString().matches("[67]:\\d\\d AM"));
        assertTrue(activity.sunsetText.getText().toString().matches("[67]:\\d\\d PM"));
        assertFalse(activity.dateText.getText().toString().isEmpty());

        activity.onBackPressed();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fillsTheWeatherBelowApi26() throws Exception {
        // A device below API 26, which has no java.time.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        WeatherActivity activity;
        try {
            activity = open(new WeatherServer(appKey(), SURAT), true);
            waitFor(() -> !activity.loadingDialog.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("30 \u00b0C", activity.temperatureText.getText().toString());
        assertEquals("Surat, IN", activity.cityCountryText.getText().toString());
    }

    @Test
    public void errorsReachTheResultListener() throws Exception {
        // A server started with another key answers 401.
        WeatherActivity activity = open(new WeatherServer("another-key", SURAT), true);
        assertEquals("UnAuthorized. Please set a valid OpenWeatherMap API KEY.", reportedError());
        // The user sees the error, and the loading dialog no longer blocks the screen.
        assertEquals("UnAuthorized. Please set a valid OpenWeatherMap API KEY.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
        server.stop();

        // A server that does not know the city answers 404 with its own message.
        open(new WeatherServer(appKey()), true);
        assertEquals("city not found", reportedError());
        server.stop();

        // No server at all: the connection failure itself is reported.
        open(new WeatherServer(appKey()), false);
        assertTrue(reportedError().startsWith("Failed to connect"));
    }

    private WeatherActivity open(WeatherServer weatherServer, boolean running) throws Exception {
        server = weatherServer;
        String url = server.start();
        if (!running) {
            server.stop();
        }
        System.setProperty("weather.base.url", url);
        System.setProperty("weather.icon.url", url + "img/w/");
        // The Retrofit client is built once per process; build it again for this server.
        RetrofitHolder.retrofit = null;
        ShadowLog.reset();
        return Robolectric.buildActivity(WeatherActivity.class).setup().get();
    }

    private static String appKey() {
        return ApplicationProvider.getApplicationContext().getString(R.string.OPEN_WEATHER_MAP_API_KEY);
    }

    private static String reportedError() throws InterruptedException {
        waitFor(() -> !ShadowLog.getLogsForTag(WeatherActivity.TAG).isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(WeatherActivity.TAG);
        return logs.get(0).msg;
    }

    // The response reaches the screen through the main looper once the server has answered.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
