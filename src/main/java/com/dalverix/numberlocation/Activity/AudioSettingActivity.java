/*
 * Settings screen for text-to-speech speed and pitch, each stored as one of five steps (0.5, 0.7,
 * 1.0, 1.5, 2.0) under the AppSettings keys audio_speed and audio_pitch. onCreate creates the
 * TextToSpeech engine, gives listener classes this activity, shows the stored steps as labels and
 * pushes them to the engine through applySpeechSettings. showSpeedDialog serves both settings,
 * switched by its flag, and writes the chosen step back to AppSettings and to the label. onDestroy
 * shuts the engine down.
 */
package com.dalverix.numberlocation.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;
import app.listener.AudioDisableListener;
import app.listener.AudioEnableListener;
import app.listener.AudioInitListener;
import app.listener.SpeakClickListener;
import app.prefs.AppSettings;
import app.util.BitmapCache;

import com.dalverix.numberlocation.R;

import java.util.Locale;

public class AudioSettingActivity extends AppCompatActivity {

    /**
     * Labels showing the current speed and pitch steps; the dialog rewrites whichever one its flag
     * selects.
     */
    public TextView pitchText, speedText;
    /**
     * Created in onCreate and shut down in onDestroy. Its settings come from applySpeechSettings,
     * while the dialog's dismiss handler sets pitch and rate back to 1.0.
     */
    public TextToSpeech textToSpeech;
    /**
     * Reassigned on every showSpeedDialog call, and the row handlers dismiss whichever dialog this
     * field holds.
     */
    public Dialog speedDialog;
    /**
     * EditText beside the voice test button, whose SpeakClickListener receives this activity.
     */
    public EditText testEditText;

    @Override
    public void onBackPressed() {
        // Back leads to HomeScreenActivity and finishes this screen, through an interstitial only
        // when adsEnabled is exactly "yes".
        if (AdManager.adsEnabled.equals("yes")) {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(AudioSettingActivity.this, HomeScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, "", AdManager.interstitialType);
        } else {
            startActivity(new Intent(this, HomeScreenActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_setting);

        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        this.pitchText = (TextView) findViewById(R.id.voicePitchText);
        speedText = (TextView) findViewById(R.id.voiceSpeedTextView03);

        // The engine is built with AudioInitListener, which gets this activity and receives the
        // engine's asynchronous init status.
        textToSpeech = new TextToSpeech(AudioSettingActivity.this, new AudioInitListener(this));
        LinearLayout voiceSpeedLayout01 = (LinearLayout) findViewById(R.id.voiceSpeedLayout01);


        // AudioEnableListener on the speed row and AudioDisableListener on the pitch row both
        // receive this activity, so they can reach its public fields and methods.
        voiceSpeedLayout01.setOnClickListener(new AudioEnableListener(this));

        ((LinearLayout) findViewById(R.id.voicePitchLayout)).setOnClickListener(new AudioDisableListener(this));


        testEditText = (EditText) findViewById(R.id.audioSettingEditText1);
        ((TextView) findViewById(R.id.audioSettingVoiceTestButtonTextView1)).setOnClickListener(new SpeakClickListener(this));


        // Each branch reads the stored speed again and compares it exactly, which works because
        // the dialog stores these same float literals. Example: a stored 0.7f fails the 0.5f test
        // and matches the second, giving Slow. A value outside the five steps leaves the layout's
        // text. The Float cast needs a Float under this key: null fails on floatValue and any
        // other type fails the cast.
        if (((Float) AppSettings.get(getApplicationContext(), "audio_speed")).floatValue() == 0.5f) {
            speedText.setText("Very Slow");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_speed")).floatValue() == 0.7f) {
            speedText.setText("Slow");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_speed")).floatValue() == 1.0f) {
            speedText.setText("Normal");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_speed")).floatValue() == 1.5f) {
            speedText.setText("Fast");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_speed")).floatValue() == 2.0f) {
            speedText.setText("Very Fast");
        }


        // The same five-step mapping for pitch, written to pitchText.
        if (((Float) AppSettings.get(getApplicationContext(), "audio_pitch")).floatValue() == 0.5f) {
            this.pitchText.setText("Very Slow");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_pitch")).floatValue() == 0.7f) {
            this.pitchText.setText("Slow");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_pitch")).floatValue() == 1.0f) {
            this.pitchText.setText("Normal");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_pitch")).floatValue() == 1.5f) {
            this.pitchText.setText("Fast");
        } else if (((Float) AppSettings.get(getApplicationContext(), "audio_pitch")).floatValue() == 2.0f) {
            this.pitchText.setText("Very Fast");
        }


        // Applies the stored pitch and rate to the new engine after the labels are set.
        applySpeechSettings();

        applySpeechSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speech engine's service connection.
        textToSpeech.shutdown();
    }

    /**
     * Sets English and copies the stored pitch and rate into the engine; both keys must hold
     * Floats, as in onCreate.
     */
    public final void applySpeechSettings() {
        this.textToSpeech.setLanguage(Locale.ENGLISH);
        this.textToSpeech.setPitch(((Float) AppSettings.get(getApplicationContext(), "audio_pitch")).floatValue());
        this.textToSpeech.setSpeechRate(((Float) AppSettings.get(getApplicationContext(), "audio_speed")).floatValue());
    }

    /**
     * Opens a picker for speed when isSpeed is true, otherwise for pitch. The chosen step is
     * stored under "audio_speed" or "audio_pitch".
     */
    public void showSpeedDialog(final boolean isSpeed) {
        // Built with a translucent, title-less fullscreen theme. Back still closes it, which
        // counts as a dismissal.
        speedDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.volume_speed_dialod, null);
        speedDialog.setContentView(view);


        LinearLayout verySlowLayout, slowLayout, normalLayout, fastLayout, veryFastLayout;
        final TextView verySlowText, slowText, normalText, fastText, veryFastText;
        final ImageView verySlowImage, slowImage, normalImage, fastImage, veryFastImage;

         // Every view is looked up in the inflated dialog view, not the activity layout, since the
         // rows exist only there.
         verySlowLayout = (LinearLayout) view.findViewById(R.id.verySlowLayout);
         slowLayout = (LinearLayout) view.findViewById(R.id.slowLayout);
         normalLayout = (LinearLayout) view.findViewById(R.id.normalLayout);
         fastLayout = (LinearLayout) view.findViewById(R.id.fastLayout);
         verySlowImage = (ImageView) view.findViewById(R.id.verySlowImageView04);
         slowImage = (ImageView) view.findViewById(R.id.slowImageView03);
         normalImage = (ImageView) view.findViewById(R.id.normalImageView02);
         fastImage = (ImageView) view.findViewById(R.id.fastImageView01);
         veryFastImage = (ImageView) view.findViewById(R.id.veryFastImageView1);
         verySlowText = (TextView) view.findViewById(R.id.verySlowTextView04);
         slowText = (TextView) view.findViewById(R.id.slowTextView03);
         normalText = (TextView) view.findViewById(R.id.normalTextView02);
         fastText = (TextView) view.findViewById(R.id.fastTextView01);
         veryFastLayout = (LinearLayout) view.findViewById(R.id.veryFastLayout);
         veryFastText = (TextView) view.findViewById(R.id.veryFastTextView1);

        float holdspeed = ((Float) AppSettings.get(getApplicationContext(), isSpeed ? "audio_speed" : "audio_pitch")).floatValue();

        Log.e("value", holdspeed + "");

        // Because the view is inflated fresh on each call, it starts unmarked, so only the stored
        // step gets the purple_200 text and the selected bitmap. Example: a stored 1.5f fails the
        // first three tests and marks the fast row, while a value outside the five steps marks
        // none.
        if (holdspeed == 0.5f) {
            verySlowText.setTextColor(getResources().getColor(R.color.purple_200));
            verySlowImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
        } else if (holdspeed == 0.7f) {
            slowText.setTextColor(getResources().getColor(R.color.purple_200));
            slowImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
        } else if (holdspeed == 1.0f) {
            normalText.setTextColor(getResources().getColor(R.color.purple_200));
            normalImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
        } else if (holdspeed == 1.5f) {
            fastText.setTextColor(getResources().getColor(R.color.purple_200));
            fastImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
        } else if (holdspeed == 2.0f) {
            veryFastText.setTextColor(getResources().getColor(R.color.purple_200));
            veryFastImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
        }

        // Each row dismisses the dialog, marks itself, stores its step and shows its label. The new
        // value is not pushed to textToSpeech here; applySpeechSettings does that.
        verySlowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Dismissing also triggers the dismiss handler below. Marking the row has no
                // lasting effect, since the dialog closes and the next call inflates a new view.
                speedDialog.dismiss();
                verySlowText.setTextColor(getResources().getColor(R.color.purple_200));

                verySlowImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
                // The key follows the same flag as the read above, so a speed dialog never changes
                // the pitch setting.
                AppSettings.put(getApplicationContext(), isSpeed ? "audio_speed" : "audio_pitch", 0.5f);
                (isSpeed ? speedText : pitchText).setText("Very Slow");
            }
        });
        // Same steps as the row above with 0.7f and Slow. The next three rows use 1.0f Normal,
        // 1.5f Fast and 2.0f Very Fast.
        slowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                speedDialog.dismiss();
                slowText.setTextColor(getResources().getColor(R.color.purple_200));
                slowImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
                AppSettings.put(getApplicationContext(), isSpeed ? "audio_speed" : "audio_pitch", 0.7f);
                (isSpeed ? speedText : pitchText).setText("Slow");
            }
        });
        normalLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                speedDialog.dismiss();
                normalText.setTextColor(getResources().getColor(R.color.purple_200));
                normalImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
                AppSettings.put(getApplicationContext(), isSpeed ? "audio_speed" : "audio_pitch", 1.0f);
                (isSpeed ? speedText : pitchText).setText("Normal");
            }
        });
        fastLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                speedDialog.dismiss();
                fastText.setTextColor(getResources().getColor(R.color.purple_200));
                fastImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
                AppSettings.put(getApplicationContext(), isSpeed ? "audio_speed" : "audio_pitch", 1.5f);
                (isSpeed ? speedText : pitchText).setText("Fast");
            }
        });
        veryFastLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                speedDialog.dismiss();
                veryFastText.setTextColor(getResources().getColor(R.color.purple_200));
                veryFastImage.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(), R.drawable.speed_selected_button));
                AppSettings.put(getApplicationContext(), isSpeed ? "audio_speed" : "audio_pitch", 2.0f);
                (isSpeed ? speedText : pitchText).setText("Very Fast");
            }
        });
        // Runs on every dismissal, including the back key, not only after a row is picked. It
        // plays the fixed sample at pitch 1.0 and rate 1.0 whatever step was stored, and
        // QUEUE_FLUSH drops any speech still queued.
        speedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (textToSpeech != null) {
                    textToSpeech.setPitch(1.0f);
                    textToSpeech.setSpeechRate(1.0f);
                    textToSpeech.speak("welcome to the audio settings", TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    Toast.makeText(AudioSettingActivity.this, "Sorry,Audio is not recognized!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

        speedDialog.show();
    }
}
