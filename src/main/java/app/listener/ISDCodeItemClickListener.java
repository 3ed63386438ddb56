/*
 * When a list entry is chosen, this hides the previous result and stores the chosen string in both
 * selectedIsdItem and selectedCountryItem, so either search mode uses it next.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.dalverix.numberlocation.Activity.ActivityStateISDCode;

public class ISDCodeItemClickListener implements AdapterView.OnItemClickListener {

    public final ActivityStateISDCode activity;

    public ISDCodeItemClickListener(ActivityStateISDCode act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.resultLayout.setVisibility(View.GONE);
        activity.selectedIsdItem = (String) parent.getItemAtPosition(position);
        activity.selectedCountryItem = (String) parent.getItemAtPosition(position);
    }
}
