/*
 * Decodes drawable resources into Bitmaps once per resource id and keeps them in a static map, so
 * later calls reuse them.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapCache {

    public static HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

    public static Bitmap getBitmap(Context context, int id) {
        // A null decode result is cached too, so a failed decode keeps returning null without
        // retrying.
        if (bitmaps.containsKey(id)) {
            return bitmaps.get(id);
        } else {
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            bitmaps.put(id, bitmap);
            return bitmap;
        }
    }
}
