/*
 * Lists the store's BlackList rows, highest _id first, and lets the user select rows in a
 * contextual action mode and delete them. A floating button menu opens the calls log screen, the
 * manual add screen or the system contact picker. Each data change ends by closing the current
 * cursor and calling loadBlacklist, which queries again and attaches a fresh adapter. Selections
 * are kept as string positions in a static list that the action mode callbacks fill and clear.
 * Scroll position is saved in static fields before a delete so the reloaded list can be restored,
 * and the store stays open from onCreate to onDestroy.
 */
package com.dalverix.numberlocation.Activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.BlacklistAdapter;
import app.db.BlackListStore;
import app.listener.CallBlockItemClickListener;
import app.listener.CallBlockToggleListener;

import androidx.appcompat.app.AppCompatActivity;

import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class CallBlockActivity extends AppCompatActivity implements View.OnClickListener {

    public BlackListStore dbHelper;

    public Context context;
    public ListView blacklistListView;
    /**
     * Holds cursor positions as strings, such as "0" and "3"; static, so it is shared across
     * instances, and onDestroyActionMode empties it when each selection ends.
     */
    public static List<String> selectedPositions = new ArrayList<>();
    public TextView emptyText;
    public Cursor blacklistCursor;
    /**
     * Scroll state captured just before a delete: the adapter position of the first visible row
     * and that row's top edge measured from the list's top padding.
     */
    public static int savedFirstPosition, savedTopOffset;
    public BlacklistAdapter blacklistAdapter;
    public FloatingActionButton mainFab;
    public LinearLayout callsLogFabLayout,addFabLayout,contactFabLayout;
    public FloatingActionButton callsLogFab,addFab,contactFab;
    /**
     * Read when the collapse animation ends; if it has been set true again before then, the
     * sub-button layouts stay visible.
     */
    public boolean fabsExpanded = false;
    public View fabBackground;
    public RelativeLayout toolLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block);

        context = this;

        AdManager.getInstance(this).
                loadNativeAd((ViewGroup) findViewById(R.id.native_container),
                        AdManager.nativeAdIds[0],
                        AdManager.nativeAdTypes[0]);

        callsLogFabLayout = findViewById(R.id.fabLayout1);
        addFabLayout = findViewById(R.id.fabLayout2);
        contactFabLayout = findViewById(R.id.fabLayout3);
        LinearLayout calbBlockSettingFabLayout = findViewById(R.id.fabLayout4);
        mainFab = findViewById(R.id.fab);
        callsLogFab = findViewById(R.id.fab1);
        addFab = findViewById(R.id.fab2);
        contactFab = findViewById(R.id.fab3);
        FloatingActionButton calbBlockSettingFab = findViewById(R.id.fab4);
        fabBackground = findViewById(R.id.fabBGLayout);
        toolLayout=findViewById(R.id.rlTool);

        // The main button fades from transparent to opaque over 500 ms after a 500 ms delay;
        // fillAfter keeps it at full alpha once the animation ends.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setStartOffset(500);
        fadeInAnimation.setFillAfter(true);
        mainFab.startAnimation(fadeInAnimation);

        // Taps on the main button go to CallBlockToggleListener, while every other button and
        // layout registered here goes to onClick below.
        mainFab.setOnClickListener(new CallBlockToggleListener(CallBlockActivity.this));
        fabBackground.setOnClickListener(this);
        callsLogFabLayout.setOnClickListener(this);
        callsLogFab.setOnClickListener(this);
        addFabLayout.setOnClickListener(this);
        addFab.setOnClickListener(this);
        contactFabLayout.setOnClickListener(this);
        contactFab.setOnClickListener(this);

        dbHelper = new BlackListStore(this);
        dbHelper.open();
        blacklistListView = findViewById(R.id.blacklistListView);
        emptyText = findViewById(R.id.blacklistEmptyText);

        // A long press starts the contextual action mode handled by choiceListener; plain taps go
        // to CallBlockItemClickListener.
        blacklistListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        blacklistListView.setMultiChoiceModeListener(choiceListener);
        blacklistListView.setOnItemClickListener(new CallBlockItemClickListener(CallBlockActivity.this));
        // The static scroll state is reset so a new screen does not restore an earlier position.
        savedFirstPosition=0;savedTopOffset=0;

        loadBlacklist();
    }
    /**
     * Replaces blacklistCursor with a new query, so callers close the previous cursor first, as
     * the delete path and onActivityResult do.
     */
    public final void loadBlacklist() {

        blacklistCursor = dbHelper.database.query("BlackList",
                new String[] { "_id", "PhoneNumber", "CallerName" },
                null, null, null, null, "_id DESC");

        if (blacklistCursor.getCount() > 0) {
            blacklistListView.setVisibility(ListView.VISIBLE);
            emptyText.setVisibility(TextView.GONE);
            blacklistAdapter= new BlacklistAdapter(this, blacklistCursor);
            blacklistListView.setAdapter(blacklistAdapter);
        } else {
            blacklistListView.setVisibility(ListView.GONE);
            emptyText.setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * Built as a field initializer, so it exists when onCreate registers it; its callbacks only
     * read views that onCreate has already assigned.
     */
    public AbsListView.MultiChoiceModeListener choiceListener = new AbsListView.MultiChoiceModeListener() {
        // Returning true starts the mode; the main button and tool layout stay hidden until
        // onDestroyActionMode shows them again.
        @Override public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.action_mode_blacklist, menu);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CallBlockActivity.this.getWindow().setStatusBarColor(resolveColor(CallBlockActivity.this, R.color.purple_700) );
            }

            mainFab.hide();
            toolLayout.setVisibility(View.GONE);
            return true;
        }

        @Override public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        @Override public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_mode_delete ){

                // Captured before deleting because loadBlacklist attaches a new adapter, after
                // which the list would otherwise start from the top.
                savedFirstPosition = blacklistListView.getFirstVisiblePosition();
                View v = blacklistListView.getChildAt(0);
                // Offset example: a first child at top 20 with top padding 8 gives 12; with no
                // child on screen the offset is 0.
                savedTopOffset = (v == null) ? 0 : v.getTop() - blacklistListView.getPaddingTop();

                boolean success = false;

                for (String item : selectedPositions) {

                    // Each stored position is parsed back to an int and used as a cursor row, so
                    // the positions refer to the cursor as it stood before this delete.
                    blacklistCursor.moveToPosition(Integer.parseInt(item));
                    long _id = blacklistCursor.getInt(blacklistCursor
                            .getColumnIndexOrThrow("_id"));
                    String number = blacklistCursor.getString(blacklistCursor
                            .getColumnIndexOrThrow("PhoneNumber"));

                    // The system block list entry is removed through the uri its insert returns;
                    // success reflects the last selected row only
                    ContentValues values = new ContentValues();
                    values.put("original_number", number);
                    // Below API 24 no insert runs, so uri stays null and the row is skipped
                    // without being deleted from BlackList.
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = dbHelper.context.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
                    }
                    if (uri == null) {
                        success = false;
                        continue;
                    }
                    dbHelper.context.getContentResolver().delete(uri, null, null);
                    // A positive count of removed BlackList rows sets success for this row.
                    success = dbHelper.database.delete("BlackList", "_id=" + _id, null) > 0;
                }
                // Closed here because loadBlacklist below opens a replacement.
                blacklistCursor.close();

                Toast.makeText(CallBlockActivity.this,
                                getString(success ? R.string.unblocked : R.string.something_went_wrong),
                                Toast.LENGTH_LONG).show();
                loadBlacklist();
                // The reloaded list returns to where it was before the delete.
                blacklistListView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
                // Finishing the mode runs onDestroyActionMode, which clears the selections and
                // restores the main button and tool layout.
                actionMode.finish();
                return true;
            }
            return false;
        }

        // Toggles by membership rather than by the checked flag: checking row 3 adds "3" and a
        // second change on row 3 removes it. With "0" already held, adding "3" gives a size of 2,
        // so the title reads "2" followed by the selected string.
        @Override public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {

            String strID=String.valueOf(position);
            if (selectedPositions.contains(strID)){
                selectedPositions.remove(strID);
            }else{
                selectedPositions.add(strID);
            }
            // Makes the list redraw its rows after each selection change.
            blacklistAdapter.notifyDataSetChanged();
            actionMode.setTitle(selectedPositions.size() + " " + getString(R.string.selected));
        }

        @Override public void onDestroyActionMode(ActionMode actionMode) {
            selectedPositions.clear();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CallBlockActivity.this.getWindow().setStatusBarColor(resolveColor(context, R.color.purple_700) );
            }

            mainFab.show();
            toolLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Uses Context.getColor from API 23 and the older Resources.getColor before it; both return
     * the resolved color int for a resource id.
     */
    public static int resolveColor(Context context, int color) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getColor(color);
        else
            return context.getResources().getColor(color);
    }

    /**
     * Handles request 1 by reading a picked contact and adding its first phone number to the
     * store. Any other request that ends with RESULT_OK falls through to the reload, which is how
     * a successful BlacklistAdd on request 2 refreshes the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        switch (requestCode) {
            case 1:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Uri contactURI = resultIntent.getData();
                // managedQuery leaves closing this cursor to the activity's lifecycle, so it is
                // not closed here; an empty result returns without reloading.
                Cursor contactCursor = managedQuery(contactURI, null, null, null, null);
                if (!contactCursor.moveToFirst()) return;

                // Unique ID of the contact and used for querying the phone number and name
                String contactID = contactCursor.getString(contactCursor
                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                String hasPhone = contactCursor
                        .getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // A contact without a phone number ends here with no toast and no reload.
                if (!hasPhone.equalsIgnoreCase("1")) {
                    return;
                }

                Cursor contactNumber = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[] { contactID }, null);

                // Only the contact's first phone row is used.
                contactNumber.moveToFirst();

                String number = contactNumber.getString(contactNumber
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // Same normalization as BlacklistAdd: "+91 98765 43210" becomes "9876543210".
                number=number.replace("+91","").replace(" ","").trim();

                String name = contactNumber.getString(contactNumber
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                contactNumber.close();

                // Zero or less from the store is reported as already blocked and returns early, so
                // the list is not reloaded.
                if (dbHelper.addBlackListEntry( number.trim(), name.trim()) <= 0){
                    Toast.makeText(CallBlockActivity.this, name.trim() + " " + getString(R.string.is_already_blocked),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(CallBlockActivity.this, name.trim() + " " + getString(R.string.blocked),
                        Toast.LENGTH_LONG).show();

                break;
        }
        // A cancelled or failed result from any request leaves the current list and cursor
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // loadBlacklist replaces the cursor, as on the delete path.
        blacklistCursor.close();
        loadBlacklist();
    }

    /**
     * Closes the list cursor and the store that onCreate opened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        blacklistCursor.close();
        dbHelper.helper.close();
    }

    @Override
    public void onBackPressed(){
        // Back does not go through super; it opens ActivityInsideMobileTools and finishes this
        // screen, after the back ad when the flag is "yes".
        if (AdManager.adsEnabled.equals("yes")) {
            // The navigation is passed to showInterstitial as a callback, so it runs from there
            // rather than directly here.
            AdManager.getInstance(this).
                    showInterstitial(CallBlockActivity.this,
                            () -> {
                                Intent newActivity = new Intent(CallBlockActivity.this, ActivityInsideMobileTools.class);
                                startActivity(newActivity);
                                finish();
                            },"",
                            AdManager.interstitialType);
        } else {
            Intent newActivity = new Intent(CallBlockActivity.this, ActivityInsideMobileTools.class);
            startActivity(newActivity);
            finish();
        }
    }
    /**
     * Request code 1 is used by both the calls log screen and the contact picker, and 2 by the add
     * screen; each branch collapses the menu after starting the next screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab1:
            case R.id.fabLayout1:
                Intent intent = new Intent(CallBlockActivity.this, BlacklistCallsLog.class);
                startActivityForResult(intent, 1);
                collapseFabMenu();
                break;
            case R.id.fab2:
            case R.id.fabLayout2:
                intent = new Intent(CallBlockActivity.this, BlacklistAdd.class);
                startActivityForResult(intent, 2);
                collapseFabMenu();
                break;
            case R.id.fab3:
            case R.id.fabLayout3:
                // The picker starts only when READ_CONTACTS is already held (always before API 23,
                // where it is granted at install); the permission request itself does not open it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 2);
                    } else {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent1, 1);
                    }
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                }
                collapseFabMenu();
                break;
            case R.id.fabBGLayout:
                collapseFabMenu();
                break;
        }
    }

    /**
     * rotationBy is relative, so it turns the main button back by 45 degrees from its current
     * angle, while the three layouts slide back to a translation of 0.
     */
    public final void collapseFabMenu() {
        fabsExpanded = false;
        fabBackground.setVisibility(View.GONE);
        mainFab.animate().rotationBy(-45);
        addFabLayout.animate().translationY(0);
        callsLogFabLayout.animate().translationY(0);
        // Only this animation carries the listener. The three animations start together with the
        // same default duration, so its end hides all three sub-button layouts at once, unless
        // fabsExpanded has turned true in the meantime.
        contactFabLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!fabsExpanded) {
                    callsLogFabLayout.setVisibility(View.GONE);
                    addFabLayout.setVisibility(View.GONE);
                    contactFabLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
