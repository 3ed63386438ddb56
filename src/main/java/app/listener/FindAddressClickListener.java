/*
 * Handles the clear and get-address buttons of the address lookup screen. Clear empties both
 * coordinate fields. Get-address first checks that both fields are filled, marking errors on them,
 * then requests an interstitial. It then parses the two fields as doubles and hands them to the
 * activity's getAddressFromLocation.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.FindAddressActivity;
import com.dalverix.numberlocation.R;

public class FindAddressClickListener implements View.OnClickListener {
    public final FindAddressActivity activity;

    public FindAddressClickListener(FindAddressActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                activity.latitudeInput.setText("");
                activity.longitudeInput.setText("");
                break;
            case R.id.tv_getaddress:
                boolean latlong = true;
                // Longitude is checked only once latitude is filled, so when both are empty only
                // the latitude field shows an error.
                if (activity.latitudeInput.getText().toString().equalsIgnoreCase("")) {
                    activity.latitudeInput.setError("Enter a Valid Value");
                    latlong = false;
                } else {
                    // Clearing the error removes a marker left by an earlier failed attempt.
                    activity.latitudeInput.setError(null);
                    if (activity.longitudeInput.getText().toString().equalsIgnoreCase("")) {
                        activity.longitudeInput.setError("Enter a Valid Value");
                        latlong = false;
                    } else {
                        activity.longitudeInput.setError(null);
                    }
                }

                if (latlong) {
                    try {

                        // The callback is empty, so the lookup below runs right away rather than
                        // waiting for the ad to close.
                        AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                            @Override
                            public void onAdClosed() {

                            }
                        }, "", AdManager.interstitialType);

                        // Text such as "abc" makes parseDouble throw NumberFormatException, which
                        // the catch turns into a toast. The range is not checked here, so 200
                        // parses and is passed on.
                        double latitude = Double.parseDouble(activity.latitudeInput.getText().toString());
                        double longitude = Double.parseDouble(activity.longitudeInput.getText().toString());
                        activity.getAddressFromLocation(latitude, longitude);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Please Enter Valide Latitude or Longitude", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }

    }
}
