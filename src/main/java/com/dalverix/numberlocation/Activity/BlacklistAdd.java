/*
 * Adds one number, with an optional name, to the block list store. When the user taps insert, the
 * typed number is normalized and empty input is rejected with a shake. The store's return value
 * then decides which toast appears and whether RESULT_OK goes back to the caller, and the screen
 * closes after either outcome. The store is closed in onPause and reopened in onResume, which the
 * lifecycle runs after onCreate, so it is open whenever a button can be tapped.
 */
package com.dalverix.numberlocation.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import app.db.BlackListStore;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.R;

public class BlacklistAdd extends AppCompatActivity {

    /**
     * Created in onCreate but opened only by onResume, and closed again through its helper on
     * every pause.
     */
    public BlackListStore dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist_add);

        AdManager.getInstance(this).
                loadNativeAd((ViewGroup) findViewById(R.id.native_container),
                        AdManager.nativeAdIds[0],
                        AdManager.nativeAdTypes[0]);

        dbHelper = new BlackListStore(this);

        AppCompatButton btnBlacklistInputCancel = findViewById(R.id.btnBlacklistInputCancel);
        btnBlacklistInputCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AppCompatButton btnBlacklistInputInsert = findViewById(R.id.btnBlacklistInputInsert);
        btnBlacklistInputInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatEditText numberInput = findViewById(R.id.blacklistInputNumber);
                AppCompatEditText nameInput = findViewById(R.id.blacklistInputNumberName);

                // Removes every "+91" and every space anywhere in the text, so "+91 98765 43210"
                // becomes "9876543210"; the toasts below still show the raw field text.
                String number = numberInput.getText().toString().replace("+91","").replace(" ","").trim();

                // Empty input, once stripped, shakes the field and leaves the screen open without
                // touching the store.
                if (number.length() < 1) {
                    numberInput.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
                    return;
                }

                // A positive return counts as a new entry and is the only case that sets RESULT_OK
                // for the caller to reload; zero or less is reported as already blocked.
                if (dbHelper.addBlackListEntry(number, String.valueOf(nameInput.getText())) > 0){
                    Toast.makeText(BlacklistAdd.this, numberInput.getText() + " " + getString(R.string.blocked),
                            Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                } else {
                    Toast.makeText(BlacklistAdd.this, numberInput.getText() + " " + getString(R.string.is_already_blocked),
                            Toast.LENGTH_LONG).show();
                }

                finish();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        dbHelper.helper.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        dbHelper.open();
    }
}
