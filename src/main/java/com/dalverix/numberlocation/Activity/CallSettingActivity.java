/*
 * Shows and edits the caller-name announcement settings. onCreate loads five on/off flags from
 * AppSettings into fields, paints each checkbox from them, and attaches a click handler to every
 * row. Each toggle handler flips its field, swaps the image and writes the new value back. The
 * delay and repeat rows open full-screen pick lists, and the two message rows go through
 * showStringPickerDialog. All three kinds of dialog end in updateLabels, which rereads the four
 * text values from AppSettings.
 */
package com.dalverix.numberlocation.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppSettings;

import app.util.BitmapCache;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.R;

/**
 * Settings screen for caller-name announcements. Each option goes through AppSettings under a fixed string
 * key. The same literal is used to read it in onCreate or updateLabels and to write it in a click
 * handler, so a key must be changed in both places at once.
 */
public class CallSettingActivity extends AppCompatActivity {

    /**
     * These mirror the stored flags for the life of the screen. Each toggle handler reads its
     * field to decide which way to flip, so the field and the stored value must stay in step.
     */
    public boolean speakCallerName,flashlightKey,lowerRingtoneVolume;
    public ImageView speakCallerNameButtonImageView,flashLightImageView;
    public TextView beforeCallerNameText,afterCallerNameText,initialTimeText,repeatCallerNameText;
    /**
     * Boxed, unlike the flags above, yet the if tests and toggles unbox them, so they must hold a
     * value before the first test.
     */
    public Boolean speakCallerNameWhileWaiting,speakCallerNameInSilentMode;

    /**
     * Back always starts HomeScreenActivity and finishes this screen: after the interstitial closes
     * when adsEnabled equals "yes", and at once otherwise. The comparison is case sensitive.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.adsEnabled.equals("yes"))
        {
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {

                    Intent intent =new Intent(CallSettingActivity.this,HomeScreenActivity.class);
                    startActivity(intent);
                    finish();

                }
            },"",AdManager.interstitialType);
        }
        else {
            startActivity(new Intent(this,HomeScreenActivity.class));
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_setting);



        // The first entries of nativeAdIds and nativeAdTypes are used as a pair, so the two
        // arrays are indexed together.
        AdManager.getInstance(this).loadNativeAd(findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);

        LinearLayout speakCallerNameLayout=findViewById(R.id.callSettingSpeakCallerNameLayout);
        LinearLayout flashlightLayout=findViewById(R.id.callSettingflashlight);
        LinearLayout beforeCallerNameLayout=findViewById(R.id.callSettingBeforeCallerNameLayout);
        LinearLayout afterCallerNameLayout=findViewById(R.id.callSettingAfterCallerNameLayout);
        LinearLayout callSettingInitialTimeLayout=findViewById(R.id.callSettingInitialTimeLayout);
        LinearLayout callSettingRepeatCallerNameLayout=findViewById(R.id.callSettingRepeatCallerNameLayout);
        LinearLayout callSettinglowerRingtoneVolumeLayout=findViewById(R.id.callSettingLowerRingtoneVolumeLayout);
        LinearLayout callSettingSpeakWhileCallWaitingLayout=findViewById(R.id.callSettingSpeakWhileCallWaitingLayout);
        LinearLayout callSettingSpeakInSilentModeLayout=findViewById(R.id.callSettingSpeakInSlientModeLayout);
        speakCallerNameButtonImageView=findViewById(R.id.callSettingSpeakCallerNameButtonImageView);
        flashLightImageView=findViewById(R.id.callSettingFlashLightImageView);
        beforeCallerNameText=findViewById(R.id.callSettingBeforeCallerNameText);
        afterCallerNameText=findViewById(R.id.callSettingAfterCallerNameText);
        initialTimeText=findViewById(R.id.callSettingInitialTiemText);
        repeatCallerNameText=findViewById(R.id.callSettingRepeatCallerNameTextView);
        // Local and final so the anonymous click handlers below can capture them; unlike the two
        // images above, they are not kept in fields.
        final ImageView lowerRingtoneImageView=findViewById(R.id.callSettingLowerRingtoneVolumeImageView);
        final ImageView callSettingSpeakWhileCallWaitingImageView=findViewById(R.id.callSettingSpeakWhileCallWaitingImageView);
        final ImageView callSettingSpeakInSilentModeImageView=findViewById(R.id.callSettingSpeakInSlientModeImageView);

        // Each read is cast to Boolean, so every key must already hold a Boolean, and for the
        // three primitive fields a null would throw on unboxing. The silent-mode key is spelled
        // the same odd way here and in its click handler, and the two must match.
        speakCallerName=(Boolean) AppSettings.get(getApplicationContext(),"speak_caller_name");
        flashlightKey=(Boolean) AppSettings.get(getApplicationContext(),"flashlight_key");
        lowerRingtoneVolume=(Boolean) AppSettings.get(getApplicationContext(),"lower_ringtone_volume");
        speakCallerNameWhileWaiting=(Boolean) AppSettings.get(getApplicationContext(),"speak_caller_name_while_waiting");
        speakCallerNameInSilentMode=(Boolean) AppSettings.get(getApplicationContext(),"speak_caller_namein_slient_key");

        // Fills the four text rows before any dialog can change them.
        updateLabels();

        // Each checkbox image is chosen from the flag just loaded, so the screen opens showing the
        // stored state.
        if(speakCallerName){
            speakCallerNameButtonImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
        }
        else{
            speakCallerNameButtonImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
        }

        if(flashlightKey){
            flashLightImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
        }
        else{
            flashLightImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
        }

        if(lowerRingtoneVolume){
            lowerRingtoneImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
        }
        else{
            lowerRingtoneImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
        }

        if(speakCallerNameWhileWaiting){
            callSettingSpeakWhileCallWaitingImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
        }
        else{
            callSettingSpeakWhileCallWaitingImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
        }

        if(speakCallerNameInSilentMode){
            callSettingSpeakInSilentModeImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
        }
        else{
            callSettingSpeakInSilentModeImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
        }

        // The five toggle handlers share one pattern: flip the field, show the matching image,
        // then store the new value. For example, a stored true becomes false, shows
        // checkbox_unchecked and writes false back under the same key.
        speakCallerNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(speakCallerName){
                    speakCallerName=false;
                    speakCallerNameButtonImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
                }
                else{
                    speakCallerName=true;
                    speakCallerNameButtonImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
                }

                // Written after the flip, so the stored value is always the one now shown.
                AppSettings.put(getApplicationContext(),"speak_caller_name",speakCallerName);

            }
        });

        flashlightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(flashlightKey){
                    flashlightKey=false;
                    flashLightImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
                }
                else{
                    flashlightKey=true;
                    flashLightImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
                }

                AppSettings.put(getApplicationContext(),"flashlight_key",flashlightKey);

            }
        });

        // Passing false selects before_Caller_name and keeps the layout's own headings; the after
        // row passes true.
        beforeCallerNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStringPickerDialog(false);
            }
        });

        afterCallerNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStringPickerDialog(true);
            }
        });

        callSettingInitialTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each click, so listeners never carry over from one
                // opening to the next.
                final Dialog dialog = new Dialog(CallSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View cView = inflater.inflate(R.layout.time_picker_dialog, null);
                dialog.setContentView(cView);

                // The variables are numbered by position while the layout ids name the seconds.
                // The stored values are 1, 2, 5, 10, 20 and 30; for example, the third row,
                // fiveSecondsLayout, stores 5.
                LinearLayout one=cView.findViewById(R.id.oneSecondsLayout);
                LinearLayout two=cView.findViewById(R.id.twoSecondsLayout);
                LinearLayout three=cView.findViewById(R.id.fiveSecondsLayout);
                LinearLayout four=cView.findViewById(R.id.tenSecondsLayout);
                LinearLayout five=cView.findViewById(R.id.twentySecondsLayout);
                LinearLayout six=cView.findViewById(R.id.thirtySecondsLayout);

                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The pick is stored before dismiss, so the dismiss listener already reads
                        // the new value.
                        AppSettings.put(getApplicationContext(),"call_initial_time_delay",1);
                        dialog.dismiss();


                    }
                });

                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"call_initial_time_delay",2);
                        dialog.dismiss();

                    }
                });

                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"call_initial_time_delay",5);
                        dialog.dismiss();

                    }
                });

                four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"call_initial_time_delay",10);
                        dialog.dismiss();


                    }
                });

                five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"call_initial_time_delay",20);
                        dialog.dismiss();

                    }
                });

                six.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"call_initial_time_delay",30);
                        dialog.dismiss();

                    }
                });
                // Runs on every dismissal, whether from a pick or from back. After a pick it shows
                // the new delay, for example 10 becomes "10 Seconds"; otherwise it repaints the
                // old value.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateLabels();

                    }
                });

                dialog.show();
            }
        });

        callSettingRepeatCallerNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(CallSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View cView = inflater.inflate(R.layout.repeat_count_picker_dialog, null);
                dialog.setContentView(cView);

                // Rows one to five store the counts 1 to 5 under repeat_Caller_name, the same key
                // updateLabels reads.
                LinearLayout one=cView.findViewById(R.id.oneTimeLayout);
                LinearLayout two=cView.findViewById(R.id.twoTimesLayout);
                LinearLayout three=cView.findViewById(R.id.threeTimesLayout);
                LinearLayout four=cView.findViewById(R.id.fourTimesLayout);
                LinearLayout five=cView.findViewById(R.id.fiveTimesLayout);

                one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stored before dismiss, so the dismiss listener sees the new count.
                        AppSettings.put(getApplicationContext(),"repeat_Caller_name",1);
                        dialog.dismiss();


                    }
                });

                two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"repeat_Caller_name",2);
                        dialog.dismiss();

                    }
                });

                three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"repeat_Caller_name",3);
                        dialog.dismiss();

                    }
                });

                four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"repeat_Caller_name",4);
                        dialog.dismiss();


                    }
                });

                five.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppSettings.put(getApplicationContext(),"repeat_Caller_name",5);
                        dialog.dismiss();

                    }
                });
                // Refreshes the repeat label after any dismissal; for example, a stored 3 shows as
                // "3 Times".
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        updateLabels();

                    }
                });

                dialog.show();
            }
        });

        callSettinglowerRingtoneVolumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(lowerRingtoneVolume){
                    lowerRingtoneVolume=false;
                    lowerRingtoneImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
                }
                else{
                    lowerRingtoneVolume=true;
                    lowerRingtoneImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
                }

                AppSettings.put(getApplicationContext(),"lower_ringtone_volume",lowerRingtoneVolume);

            }
        });

        callSettingSpeakWhileCallWaitingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(speakCallerNameWhileWaiting){
                    speakCallerNameWhileWaiting=false;
                    callSettingSpeakWhileCallWaitingImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
                }
                else{
                    speakCallerNameWhileWaiting=true;
                    callSettingSpeakWhileCallWaitingImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
                }

                AppSettings.put(getApplicationContext(),"speak_caller_name_while_waiting",speakCallerNameWhileWaiting);

            }
        });

        callSettingSpeakInSilentModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(speakCallerNameInSilentMode){
                    speakCallerNameInSilentMode=false;
                    callSettingSpeakInSilentModeImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_unchecked));
                }
                else{
                    speakCallerNameInSilentMode=true;
                    callSettingSpeakInSilentModeImageView.setImageBitmap(BitmapCache.getBitmap(getApplicationContext(),R.drawable.checkbox_checked));
                }

                // Uses the same key literal as the read in onCreate, so a reopened screen shows
                // this value.
                AppSettings.put(getApplicationContext(),"speak_caller_namein_slient_key",speakCallerNameInSilentMode);

            }
        });






    }

    /**
     * Rereads all four values from AppSettings on each call instead of caching them, so it
     * reflects whatever a dialog just wrote. The two messages are cast to CharSequence and must be
     * text. The delay and the count are joined to a suffix by string concatenation, so 20 gives
     * "20 Seconds" and 2 gives "2 Times".
     */
    public void updateLabels(){
        beforeCallerNameText.setText((CharSequence) AppSettings.get(getApplicationContext(),"before_Caller_name"));
        afterCallerNameText.setText((CharSequence) AppSettings.get(getApplicationContext(),"after_Caller_name"));
        initialTimeText.setText(AppSettings.get(getApplicationContext(),"call_initial_time_delay")+" Seconds");
        repeatCallerNameText.setText(AppSettings.get(getApplicationContext(),"repeat_Caller_name")+" Times");
    }

    /**
     * Opens a full-screen text editor for one of the two messages. isAfter picks the key: true
     * edits after_Caller_name and replaces the headings, while false edits before_Caller_name
     * under the layout's default headings. The field is prefilled with the stored value. OK stores
     * the typed text, refreshes the labels and closes.
     */
    public void showStringPickerDialog(final boolean isAfter){
        final Dialog dialog = new Dialog(CallSettingActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View cView = inflater.inflate(R.layout.string_picker_dialog, null);
        dialog.setContentView(cView);

        final EditText editText=cView.findViewById(R.id.stringPickerEditText1);
        TextView cancel=cView.findViewById(R.id.stringPickerCancelTextView1);
        TextView ok=cView.findViewById(R.id.stringPickerOkTextView1);

        String keyName="before_Caller_name";
        if(isAfter){
            keyName="after_Caller_name";
            TextView hd1=cView.findViewById(R.id.stringPickerHeadingTextView05);
            hd1.setText("Message After Caller Name");
            TextView hd2=cView.findViewById(R.id.stringPickerSubHeadingTextView09);
            hd2.setText("Message to be played after caller name");
        }

        // The cast to String means the stored value must be text.
        editText.setText((String) AppSettings.get(getApplicationContext(),keyName));

        // Cancel closes without storing, so the stored message stays as it was.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        // Copied to a final local because keyName is reassigned above, so the anonymous listener
        // cannot capture it.
        final String finalKeyName = keyName;
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches store under finalKeyName, which already carries the choice made by
                // isAfter.
                if(isAfter){
                    AppSettings.put(getApplicationContext(), finalKeyName,editText.getText().toString());

                }
                else{
                    AppSettings.put(getApplicationContext(), finalKeyName,editText.getText().toString());

                }

                // This dialog sets no dismiss listener, so refreshing here, before dismiss, is the
                // only label update.
                updateLabels();

                dialog.dismiss();

            }
        });

        dialog.show();

    }
}
