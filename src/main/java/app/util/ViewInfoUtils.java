package app.util;

import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON that describes one view of the hierarchy. windowManager and density are set
 * by AdEnvironment.activate.
 */
public final class ViewInfoUtils {
    public static WindowManager windowManager;
    public static float density;

    /**
     * The place and size, given in pixels, in density-independent units.
     */
    public static JSONObject createInfo(int x, int y, int width, int height) {
        JSONObject info = new JSONObject();
        try {
            info.put("x", x / density);
            info.put("y", y / density);
            info.put("width", width / density);
            info.put("height", height / density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * True when the hierarchy equals the last one sent; nothing sent yet (null) counts as changed.
     * Both are built in the same key order, so their text can be compared.
     */
    public static boolean isUnchanged(JSONObject current, JSONObject last) {
        return last != null && current.toString().equals(last.toString());
    }
}
