package app.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests, shared by the splash and home screens.
 */
public class PermissionHelper {

    /** PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so ten states add up to 0 only when all are granted. */
    public static int getPermissionState(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** The answer arrives in the activity's onRequestPermissionsResult under the given code. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The enabled notification listeners as stored in the secure settings, "" when unset. */
    public static String getEnabledListeners(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners == null ? "" : listeners;
    }
}
