package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Mode 0 is MODE_PRIVATE; edits on editor persist only after apply or commit.
     */
    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), 0);
        editor = preferences.edit();
    }
}
