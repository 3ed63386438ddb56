/*
 * Click handler that calls showSpeedDialog(false) on the audio settings screen it was given;
 * AudioEnableListener passes true instead.
 */
package app.listener;

import android.view.View;

import com.dalverix.numberlocation.Activity.AudioSettingActivity;

public class AudioDisableListener implements View.OnClickListener {

    public final AudioSettingActivity activity;

    public AudioDisableListener(AudioSettingActivity audioSettingActivity) {
        activity = audioSettingActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showSpeedDialog(false);

    }
}
