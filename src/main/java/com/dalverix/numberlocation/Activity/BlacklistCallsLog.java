/*
 * Shows the rows of the store's CallLog table, highest id first, in a read-only list, or an
 * empty-state text when the table has no rows. The store is opened once in onCreate and the query
 * cursor is handed to CallsLogAdapter, so both stay open until onDestroy; tapping a row does
 * nothing.
 */
package com.dalverix.numberlocation.Activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CallsLogAdapter;
import app.db.BlackListStore;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class BlacklistCallsLog extends AppCompatActivity {

    public BlackListStore dbHelper;
    /**
     * Static, so one list is shared by every instance of this screen and is emptied whenever any
     * instance is destroyed.
     */
    public static List<String> items = new ArrayList<>();
    public Context context;
    public TextView emptyText;
    public ListView callsListView;
    /**
     * Read by the adapter for display but closed by this activity in onDestroy.
     */
    public Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blacklist_calls_log);

        AdManager.getInstance(this).
                loadNativeAd((ViewGroup) findViewById(R.id.native_container),
                        AdManager.nativeAdIds[0],
                        AdManager.nativeAdTypes[0]);
        dbHelper = new BlackListStore(this);
        dbHelper.open();

        context = this;

        callsListView = findViewById(R.id.callsLogListView);
        emptyText = findViewById(R.id.callsLogEmptyText);
        TextView selectedText = findViewById(R.id.callsLogSelectedText);

        FloatingActionButton callsFab = findViewById(R.id.callsFab);

        // The listener body is empty, so a tap on a row has no effect.
        callsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // Sorting on _Id descending puts the row with the highest id at the top.
        cursor = dbHelper.database.query("CallLog",
                new String[] { "_Id", "PhoneNumber", "CallerName", "CallDateTime" },
                null, null, null, null, "_Id DESC");

        // The adapter is created only when rows exist; with zero rows the list is hidden and no
        // adapter is set.
        if (cursor.getCount() > 0) {
            callsListView.setVisibility(ListView.VISIBLE);
            emptyText.setVisibility(TextView.GONE);

            CallsLogAdapter adapter = new CallsLogAdapter(context, cursor);
            callsListView.setAdapter(adapter);

        } else {
            callsListView.setVisibility(ListView.GONE);
            emptyText.setVisibility(TextView.VISIBLE);

        }
}

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The store and the list's cursor stay open for the whole life of this screen and are
        // closed only here.
        cursor.close();
        dbHelper.helper.close();
        items.clear();
    }
}
