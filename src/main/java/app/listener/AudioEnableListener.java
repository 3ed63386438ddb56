/*
 * Click handler that calls showSpeedDialog(true) on the audio settings screen it holds, the
 * counterpart of AudioDisableListener.
 */
package app.listener;

import android.view.View;

import com.dalverix.numberlocation.Activity.AudioSettingActivity;

public class AudioEnableListener implements View.OnClickListener {
    public final AudioSettingActivity activity;

    public AudioEnableListener(AudioSettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showSpeedDialog(true);

    }
}
