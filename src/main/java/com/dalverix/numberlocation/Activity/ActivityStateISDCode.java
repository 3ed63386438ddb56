package com.dalverix.numberlocation.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.ISDCodeItemClickListener;
import app.listener.ISDCodeSearchClickListener;

import com.dalverix.numberlocation.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up a country's ISD code (country mode) or a code's country (code mode). The list shows
 * countries or codes by mode; search shows the picked item and what codeMap holds for it.
 */
public class ActivityStateISDCode extends AppCompatActivity {

    public LinearLayout resultLayout;
    public String selectedIsdItem, selectedCountryItem;
    public boolean searchByCountry = true;
    public boolean useIsdMode;
    public TextView firstLabel, secondLabel, searchInput, resultView;
    /** Each country maps to its code and each code to its country. */
    public Map<String, String> codeMap = new HashMap<>();
    public ListView itemList;
    public String[] countryNames, isdCodes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_isd_code);

        resultLayout = findViewById(R.id.result_layout);
        firstLabel = findViewById(R.id.first_label);
        secondLabel = findViewById(R.id.second_label);
        searchInput = findViewById(R.id.search_input);
        resultView = findViewById(R.id.result_view);
        itemList = findViewById(R.id.isd_list);

        countryNames = getResources().getStringArray(R.array.isd_country_names);
        isdCodes = getResources().getStringArray(R.array.isd_country_codes);
        for (int i = 0; i < countryNames.length; i++) {
            codeMap.put(countryNames[i], isdCodes[i]);
            codeMap.put(isdCodes[i], countryNames[i]);
        }

        showItems(countryNames);
        itemList.setOnItemClickListener(new ISDCodeItemClickListener(this));
        findViewById(R.id.tvsearch).setOnClickListener(new ISDCodeSearchClickListener(this));
        ((RadioGroup) findViewById(R.id.mode_group)).setOnCheckedChangeListener((group, checkedId) -> {
            // A pick from the other list means nothing in this mode, so it is dropped.
            searchByCountry = checkedId == R.id.mode_country;
            selectedIsdItem = selectedCountryItem = null;
            resultLayout.setVisibility(View.GONE);
            showItems(searchByCountry ? countryNames : isdCodes);
        });
    }

    public void showItems(String[] items) {
        itemList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, items));
    }
}
