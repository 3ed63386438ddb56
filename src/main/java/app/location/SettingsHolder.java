/*
 * Holds the default SharedPreferences for the given context, fetched once at construction and read
 * through the public field.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsHolder {

    public SharedPreferences preferences;

    public SettingsHolder(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

}
