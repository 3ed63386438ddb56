/*
 * Dialog button handler that only dismisses its dialog. It keeps no reference to the activity it
 * is given and ignores the button index.
 */
package app.listener;

import android.content.DialogInterface;

import com.dalverix.numberlocation.Activity.NewNumLocatorActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(NewNumLocatorActivity activity) { }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
