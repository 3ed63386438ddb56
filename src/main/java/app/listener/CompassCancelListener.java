/*
 * Dialog button handler that only cancels its dialog; the compass activity passed to the
 * constructor is not kept.
 */
package app.listener;

import android.content.DialogInterface;

import com.dalverix.numberlocation.Activity.CompassActivity;

public class CompassCancelListener implements DialogInterface.OnClickListener {

    public CompassCancelListener(CompassActivity openCompass) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
