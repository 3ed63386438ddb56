/*
 * Tapping a row in the call block list only shows a long toast with the to_unblock_press_long
 * text. It changes nothing, and the tapped position and id are ignored.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalverix.numberlocation.Activity.CallBlockActivity;
import com.dalverix.numberlocation.R;

public class CallBlockItemClickListener implements AdapterView.OnItemClickListener {
    public final CallBlockActivity activity;

    public CallBlockItemClickListener(CallBlockActivity act) {
        activity = act;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        Toast.makeText(activity, R.string.to_unblock_press_long, Toast.LENGTH_LONG).show();

    }
}
