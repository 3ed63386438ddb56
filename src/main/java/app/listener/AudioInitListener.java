/*
 * Runs once the text-to-speech engine finishes starting. On success, with an engine instance on
 * the activity, it resets pitch and rate to 1.0 and speaks a welcome; a failed start, or a missing
 * instance, shows a toast instead.
 */
package app.listener;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.dalverix.numberlocation.Activity.AudioSettingActivity;

public class AudioInitListener implements TextToSpeech.OnInitListener {


    public final AudioSettingActivity activity;

    public AudioInitListener(AudioSettingActivity act) {
        activity = act;
    }

    @Override
    public void onInit(int status) {

        // Speak a welcome message if the engine started and the Text To Speech instance exists
        if (status == TextToSpeech.SUCCESS && activity.textToSpeech != null) {

            activity.textToSpeech.setPitch(1.0f);
            activity.textToSpeech.setSpeechRate(1.0f);

            // QUEUE_FLUSH drops anything already queued, so the welcome plays at once.
            activity.textToSpeech.speak("welcome to the audio settings", TextToSpeech.QUEUE_FLUSH, null);

        } else
            Toast.makeText(activity, "Sorry,Audio is not recognized!!", Toast.LENGTH_SHORT).show();
    }
}
