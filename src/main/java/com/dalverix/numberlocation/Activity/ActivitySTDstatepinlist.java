package com.dalverix.numberlocation.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.STDStatePinClickListener;

import com.dalverix.numberlocation.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the main city of an Indian state and that city's STD code. The state is picked from the
 * suggestions or typed in full.
 */
public class ActivitySTDstatepinlist extends AppCompatActivity {

    public static String[] STATE_NAMES = {};

    public AutoCompleteTextView searchInput;
    public LinearLayout resultLayout;
    public TextView cityLabel, codeLabel, cityText, resultView;
    /** The main city of the state in searchInput, or null when it names no state. */
    public String cityName;
    /** City name -> its STD code. */
    public Map<String, String> stdCodes = new HashMap<>();
    public String[] cityNames;

    /**
     * Clears the last result, so a new search never shows an old one.
     */
    public static void clearStatus(ActivitySTDstatepinlist activity) {
        activity.cityText.setText("");
        activity.resultView.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_statepinlist);

        searchInput = findViewById(R.id.search_state);
        resultLayout = findViewById(R.id.result_layout);
        cityLabel = findViewById(R.id.city_label);
        codeLabel = findViewById(R.id.code_label);
        cityText = findViewById(R.id.city_text);
        resultView = findViewById(R.id.result_view);

        STATE_NAMES = getResources().getStringArray(R.array.std_state_names);
        cityNames = getResources().getStringArray(R.array.std_city_names);
        String[] codes = getResources().getStringArray(R.array.std_city_codes);
        for (int i = 0; i < cityNames.length; i++) {
            stdCodes.put(cityNames[i], codes[i]);
        }

        searchInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, STATE_NAMES));
        // A pick from the suggestions sets the text too, so picked and typed states both land here.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int index = Arrays.asList(STATE_NAMES).indexOf(s.toString().trim());
                cityName = index < 0 ? null : cityNames[index];
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new STDStatePinClickListener(this));
    }
}
