/*
 * Process-wide static map from a string key to a loaded Typeface, shared by all callers.
 */
package app.location;

import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    public static HashMap<String, Typeface> typefaces = new HashMap<>();
}
