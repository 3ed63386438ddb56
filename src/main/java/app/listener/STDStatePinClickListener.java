/*
 * Runs the STD code lookup when the button is tapped. It first resets earlier status through the
 * activity's static clearStatus, then rejects an empty search field with a toast. When the trimmed
 * text is one of STATE_NAMES, it shows the activity's cityName and that city's stdCodes entry; any
 * other text shows Unknown.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.dalverix.numberlocation.Activity.ActivitySTDstatepinlist;

import java.util.Arrays;

public class STDStatePinClickListener implements View.OnClickListener {

    public final ActivitySTDstatepinlist activity;

    public STDStatePinClickListener(ActivitySTDstatepinlist act) {
        activity = act;
    }


    @Override
    public void onClick(View v) {
        ActivitySTDstatepinlist.clearStatus(activity);
        if (activity.searchInput.getText().toString().equals(null) || activity.searchInput.getText().toString().equals("")) {
            Toast.makeText(activity, "Select Value", Toast.LENGTH_SHORT).show();
            activity.resultLayout.setVisibility(View.GONE);
        } else {
            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.cityLabel.setText("City Name:");
            activity.codeLabel.setText("STD Code:");
            String result = null;


            if (Arrays.asList(ActivitySTDstatepinlist.STATE_NAMES).contains(activity.searchInput.getText().toString().trim())) {
                activity.cityText.setText(activity.cityName);
                // The key is the text just set from cityName, not the search input; a missing key
                // gives null and shows empty text.
                result = activity.stdCodes.get(activity.cityText.getText().toString());
                activity.resultView.setText(result);
                // The early return skips the shared setText below, which is needed only by the
                // Unknown branch.
                return;
            } else {
                activity.cityText.setText( "Unknown");
                result = "Unknown";
            }

            activity.resultView.setText(result);
        }
    }
}
