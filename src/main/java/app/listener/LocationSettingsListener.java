/*
 * Dialog button handler that opens the system location source settings from the compass activity,
 * started for a result under request code 1002.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dalverix.numberlocation.Activity.CompassActivity;

public class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final CompassActivity activity;

    public LocationSettingsListener(CompassActivity compassActivity) {
        activity = compassActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result for this request arrives in the compass activity tagged with 1002.
        activity.startActivityForResult(callGPSSettingIntent,
                1002);

    }
}
