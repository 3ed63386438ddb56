package app.util;

import android.view.View;

public final class ViewChecks {
    /**
     * Only a view set to visible is listed in the hierarchy, so a hidden view and everything
     * inside it are left out.
     */
    public static boolean isTrackable(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
