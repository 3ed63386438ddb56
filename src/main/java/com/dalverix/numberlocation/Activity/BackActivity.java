package com.dalverix.numberlocation.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ends the app: every activity of the task is finished, this one included.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
