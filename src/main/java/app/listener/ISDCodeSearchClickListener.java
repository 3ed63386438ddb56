/*
 * Runs the ISD code lookup when the search button is tapped. It requests an interstitial without
 * waiting for it and hides the keyboard. Then, following the activity's searchByCountry flag, it
 * sets the two labels, copies the stored selection into the search field, looks that text up in
 * codeMap and shows the result. A by-country search sets useIsdMode to false; the other branch
 * sets it to true.
 */
package app.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.Activity.ActivityStateISDCode;
import com.dalverix.numberlocation.R;

public class ISDCodeSearchClickListener implements View.OnClickListener {
    public final ActivityStateISDCode activity;

    public ISDCodeSearchClickListener(ActivityStateISDCode act) {
        activity = act;
    }


    @Override
    public void onClick(View v) {
        // Only the tvsearch id is handled; any other id skips the whole lookup.
        switch (v.getId()) {
            case R.id.tvsearch:
                AdManager.getInstance(activity).showInterstitial(activity, new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                    }
                }, "", AdManager.interstitialType);

                // Hide the soft keyboard
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = activity.getCurrentFocus();
                // With no focused view, a new unattached View supplies the token, so the call
                // still gets a receiver even though that token is null.
                inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);

                if (activity.searchByCountry) {
                    activity.firstLabel.setText("Country Name : ");
                    activity.secondLabel.setText("ISD Code : ");
                    try {
                        // A null selectedIsdItem throws here and lands in the catch, which hides
                        // the result, shows Unknown in both fields and raises a toast.
                        activity.searchInput.setText(activity.selectedIsdItem.toString());
                        // A missing key makes codeMap.get return null, and TextView shows null as
                        // empty text, so a miss still shows the result layout.
                        activity.resultView.setText(activity.codeMap.get(activity.searchInput.getText().toString()));

                        activity.resultLayout.setVisibility(View.VISIBLE);
                        activity.useIsdMode = false;

                    } catch (Exception e) {
                        activity.resultLayout.setVisibility(View.GONE);
                        activity.searchInput.setText("Unknown");
                        activity.resultView.setText("Unknown");
                        Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.firstLabel.setText("ISD Code : ");
                    activity.secondLabel.setText("Country Name : ");
                    // This branch has no try, so a null selectedCountryItem throws out of onClick.
                    activity.searchInput.setText(activity.selectedCountryItem.toString());
                    activity.resultView.setText(activity.codeMap.get(activity.searchInput.getText().toString()));
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.useIsdMode = true;
                }

        }

    }
}
