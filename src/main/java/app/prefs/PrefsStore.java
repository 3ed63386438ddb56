package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Edits on editor persist only after apply or commit.
     */
    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
