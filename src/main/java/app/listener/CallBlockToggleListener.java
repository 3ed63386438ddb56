/*
 * Toggles the call block screen's floating action menu, using the activity's fabsExpanded field as
 * the open or closed state.
 */
package app.listener;

import android.view.View;

import com.dalverix.numberlocation.Activity.CallBlockActivity;
import com.dalverix.numberlocation.R;

public class CallBlockToggleListener implements View.OnClickListener {
    public final CallBlockActivity activity;

    public CallBlockToggleListener(CallBlockActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // When closed, this marks the menu open, shows the backdrop, and turns the main button by
        // 45 degrees. It then lifts the three sub-buttons by the standard_75, standard_150 and
        // standard_225 dimensions so they stack without overlapping.
        if (!activity.fabsExpanded) {
            activity.fabsExpanded = true;
            activity.fabBackground.setVisibility(View.VISIBLE);
            activity.mainFab.animate().rotationBy(45);

            activity.callsLogFabLayout.animate().translationY(-activity.getResources().getDimension(R.dimen.standard_75));
            activity.callsLogFabLayout.setVisibility(View.VISIBLE);

            activity.addFabLayout.animate().translationY(-activity.getResources().getDimension(R.dimen.standard_150));
            activity.addFabLayout.setVisibility(View.VISIBLE);

            activity.contactFabLayout.animate().translationY(-activity.getResources().getDimension(R.dimen.standard_225));
            activity.contactFabLayout.setVisibility(View.VISIBLE);
        } else {
            // The open case is handled entirely by the activity's collapseFabMenu.
            activity.collapseFabMenu();
        }
    }

}
