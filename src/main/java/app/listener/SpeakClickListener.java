package app.listener;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.dalverix.numberlocation.Activity.AudioSettingActivity;

public class SpeakClickListener implements View.OnClickListener {


    public final AudioSettingActivity activity;

    public SpeakClickListener(AudioSettingActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        // Text entered by the user
        String data = activity.testEditText.getText().toString();

        // The welcome resets pitch and rate to 1.0, so the stored steps are applied again first
        activity.applySpeechSettings();
        // Using speak() method to speak the EditText content
        activity.textToSpeech.speak(data, TextToSpeech.QUEUE_FLUSH, null);

    }
}
