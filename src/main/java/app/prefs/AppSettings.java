package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.location.SettingsHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's settings helper: typed settings with their defaults, the network check and the two
 * texts of one coordinate.
 */
public class AppSettings {

    /** Each setting's default; its type is the type the setting is stored and read as. */
    static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("audio_speed", 1.0f);
        DEFAULTS.put("audio_pitch", 1.0f);
        DEFAULTS.put("speak_caller_name", true);
        DEFAULTS.put("flashlight_key", false);
        DEFAULTS.put("lower_ringtone_volume", false);
        DEFAULTS.put("speak_caller_name_while_waiting", false);
        DEFAULTS.put("speak_caller_namein_slient_key", false);
        DEFAULTS.put("caller_name_speaker", false);
        DEFAULTS.put("before_Caller_name", "");
        DEFAULTS.put("after_Caller_name", "is calling");
        DEFAULTS.put("call_initial_time_delay", 2);
        DEFAULTS.put("repeat_Caller_name", 1);
    }

    /** The stored value of a setting as its type, or its default when nothing is stored. */
    public static Object get(Context context, String key) {
        SharedPreferences preferences = new SettingsHolder(context).preferences;
        Object defaultValue = DEFAULTS.get(key);
        if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    /** Stores a setting under its own type. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = new SettingsHolder(context).preferences.edit();
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** True when a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A coordinate in degrees, minutes and seconds, e.g. 28°36'50". */
    public static String toDegreesMinutesSeconds(float coordinate) {
        double value = Math.abs(coordinate);
        int degrees = (int) value;
        double minutesFull = (value - degrees) * 60;
        int minutes = (int) minutesFull;
        int seconds = (int) Math.round((minutesFull - minutes) * 60);
        if (seconds == 60) {
            seconds = 0;
            minutes++;
        }
        if (minutes == 60) {
            minutes = 0;
            degrees++;
        }
        return (coordinate < 0 ? "-" : "") + degrees + "°" + minutes + "'" + seconds + "\"";
    }

    /** A coordinate as its decimal value, in brackets. */
    public static String toDecimalText(float coordinate) {
        return String.format(Locale.US, "(%.4f)", coordinate);
    }
}
