/*
 * Looks up a typed 10-digit phone number: it prefixes the number with the selected country calling
 * code and shows operator and circle details read from bundled text assets, matched on the
 * number's first four digits. A country picker dialog, held in a static field, lists countries
 * through CountryAdapter. CountryFilter narrows that list, and the adapter's item click listener
 * writes the chosen code and name into static fields and views shared with the activity. After a
 * lookup, five action icons act on the displayed number: call, SMS, a messaging app, add contact,
 * or add it to a block-list store that is opened in onCreate and closed in onDestroy. The static
 * views and the default countryCode are set in onCreate, so the adapter and filter only work once
 * the activity has been created.
 */
package com.dalverix.numberlocation.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.db.BlackListStore;
import app.listener.CountryDialogOpener;
import app.listener.DismissDialogListener;
import app.model.CallerEntry;
import app.util.PermissionHelper;

import app.common.util.helper.CountryUtils;
import ads.sdk.core.AdManager;

import com.dalverix.numberlocation.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so that one onClick method can serve all five action icons,
 * telling them apart by view id.
 */
public class NewNumLocatorActivity extends AppCompatActivity implements View.OnClickListener {


    public LinearLayout startLayout;
    public EditText numberInput;
    public LinearLayout detailsLayout;
    /**
     * Holds the full typed text at first; during a lookup it is overwritten with only its first
     * four characters.
     */
    public String enteredNumber;
    public ConstraintLayout optionsLayout;

    public BlackListStore blockDb;
    /**
     * Static so that the static nested adapter and filter classes can update them; they point at
     * views of the activity instance that last ran onCreate.
     */
    public static TextView countryNameText, detailsText;

    /**
     * Built in onCreate in display order; each entry carries a name, a code with a leading plus
     * such as "+91", and a flag drawable id.
     */
    public ArrayList<CallerEntry> countries;

/**
 * Stored as digits without the plus, for example "91"; the plus is added only when the code is
 * shown or put into numberText.
 */
public static String countryCode = "";           // used to store the country Code
    public static TextView countryCodeText;             // used to show Country code.
    public LinearLayout countryContainer;                  // used to open the Country Dialog
   /**
    * The adapter's click listener dismisses this dialog and the filter looks up its RecyclerView,
    * so it must already hold the shown dialog before either of them runs.
    */
   public static Dialog countryDialog;                  // used as instance of Dailog.
    public static TextView numberText;

    /**
     * Each icon is registered with this activity as its click listener in onCreate and handled by
     * id in onClick.
     */
    public ImageView callIcon, messageIcon , blockIcon , addContactIcon,whatsappIcon;


    /**
     * The normal back handling is never called; this screen finishes when the next one starts. The
     * next screen starts after the interstitial completes, or starts right away when ads are off.
     */
    @Override
    public void onBackPressed() {

        // Compared as the exact string "yes"; any other value takes the no-ad branch.
        if (AdManager.adsEnabled.equals("yes")) {

            // The callback runs when the interstitial is closed, so the next screen opens only
            // after the ad is gone.
            AdManager.getInstance(this).showInterstitial(this, new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    Intent mAdIntent = new Intent(NewNumLocatorActivity.this, ActivityInsideNumberLocator.class);
                    NewNumLocatorActivity.this.startActivity(mAdIntent);
                    // Finishing here removes this screen, so going back from the next screen does
                    // not return to it.
                    finish();
                }
            }, "", AdManager.interstitialType);
        } else {
            // With ads off the same two steps run at once, so the user sees the same result with
            // or without ads.
            startActivity(new Intent(this, ActivityInsideNumberLocator.class));
            finish();
        }
    }



    /**
     * Holds two lists: countries is what the rows show and can be replaced by the filter, while
     * the static allCountries keeps the full list that the filter searches. Because allCountries
     * is static, building a new adapter also changes the list that every filter searches.
     */
    public static class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
        public ArrayList<CallerEntry> countries;
        /**
         * Static so that the static CountryFilter can read the full list without holding a
         * reference to an adapter.
         */
        public static ArrayList<CallerEntry> allCountries;
        public Filter filter = new CountryFilter();


        /**
         * Both fields start out pointing at the same list object; a later filter result gives
         * countries a new list and leaves allCountries as the full list.
         */
        public CountryAdapter(ArrayList<CallerEntry> countries) {
            this.countries = countries;
            allCountries = countries;
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            ViewHolder viewHolder = (ViewHolder) vh;
            // Each row reads its flag, name and code from the currently shown list, so after
            // filtering the positions refer to the filtered entries.
            viewHolder.flag.setImageResource(countries.get(position).flag);
            viewHolder.txtCountry.setText(countries.get(position).name);
            viewHolder.txtCode.setText(countries.get(position).code);
            // A new listener is attached on every bind, so a recycled row view always carries the
            // position it is currently bound to.
            viewHolder.mLyt.setOnClickListener(new ItemClickListener(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated with no parent, so the layout_ attributes on the row layout's
            // root are not applied relative to the RecyclerView.
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spinner_layout, null));
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txtCode, txtCountry;
            public ImageView flag;
            public LinearLayout mLyt;

            public ViewHolder(View view) {
                super(view);

                txtCode = view.findViewById(R.id.txtCountryCode);
                txtCountry = view.findViewById(R.id.txtCountry);
                flag = view.findViewById(R.id.imgFlag);
                // mLyt is the row container, looked up by the id textView1, and it receives the
                // item click listener.
                mLyt = view.findViewById(R.id.textView1);
            }
        }


        /**
         * Declared as an inner class so that it reads this adapter's current countries list;
         * position indexes that list as it was when the row was bound.
         */
        public class ItemClickListener implements View.OnClickListener {
            public final int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The dialog closes before the switch, so even a code that the switch does not
                // handle still closes the picker.
                NewNumLocatorActivity.countryDialog.dismiss();
                Log.e("value", countries.get(position).code);
                // Matches the code as shown in the list, such as "+234". It stores the digits
                // without the plus in countryCode, shows the code label and sets the country name.
                // Some cases show the code through CountryUtils.appendAndShow; others set the
                // label directly from a builder that starts with the plus sign.
                switch (countries.get(position).code) {
                    case "+1":
                        countryCode = "1";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("USA");
                        break;
                    case "+39":
                        countryCode = "39";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Italy");
                        break;
                    case "+234":
                        countryCode = "234";
                        countryNameText.setText("Nigeria");
                        // For Nigeria the builder starts as "+" and gets "234" appended, so the
                        // label reads "+234".
                        countryCodeText.setText(CountryUtils.newBuilder("+").append(countryCode).toString());
                        break;
                    case "+91":
                        countryCode = "91";
                        countryNameText.setText("India");
                        countryCodeText.setText(CountryUtils.newBuilder("+").append(countryCode).toString());
                        break;
                    case "+49":
                        countryCode = "49";
                        countryNameText.setText("Germany");
                        countryCodeText.setText(CountryUtils.newBuilder("+").append(countryCode).toString());
                        break;
                    case "+966":
                        countryCode = "966";
                        countryNameText.setText("Saudi Arabia");
                        countryCodeText.setText(CountryUtils.newBuilder("+").append(countryCode).toString());
                        break;
                    case "+98":
                        countryCode = "98";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Iran");
                        break;
                    case "+57":
                        countryCode = "57";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Columbia");
                        break;
                    case "+92":
                        countryCode = "92";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Pakistan");
                        break;
                    case "+66":
                        countryCode = "66";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Thailand");
                        break;
                    case "+64":
                        countryCode = "64";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("New Zealand");
                        break;
                    case "+44":
                        countryCode = "44";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("UK");
                        break;
                    case "+86":
                        countryCode = "86";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("China");
                        break;
                    case "+41":
                        countryCode = "41";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Switzerland");
                        break;
                    case "+852":
                        countryCode = "852";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Hong Kong");
                        break;
                    case "+61":
                        countryCode = "61";
                        countryNameText.setText("Australia");
                        countryCodeText.setText(CountryUtils.newBuilder("+").append(countryCode).toString());
                        break;
                    case "+81":
                        countryCode = "81";
                        countryNameText.setText("Japan");
                        countryCodeText.setText(CountryUtils.newBuilder("+").append(countryCode).toString());
                        break;
                    case "+54":
                        countryCode = "54";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Argentina");
                        break;
                    case "+62":
                        countryCode = "62";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Indonesia");
                        break;
                    case "+94":
                       countryCode = "94";
                       CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), "94", NewNumLocatorActivity.countryCodeText);
                      countryNameText.setText("Sri Lanka");
                        break;
                    case "+48":
                       countryCode = "48";
                       CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                       countryNameText.setText("Poland");
                        break;
                    case "+263":
                        countryCode = "263";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Zimbabwe");
                        break;
                    case "+249":
                        countryCode = "249";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Sudan");
                        break;
                    case "+34":
                        countryCode = "34";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Spain");
                        break;
                    case "+27":
                        countryCode = "27";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("South Africa");
                        break;
                    case "+60":
                        countryCode = "60";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Malaysia");
                        break;
                    case "+256":
                        countryCode = "256";
                        CountryUtils.appendAndShow(CountryUtils.newBuilder("+"), NewNumLocatorActivity.countryCode, NewNumLocatorActivity.countryCodeText);
                        countryNameText.setText("Uganda");
                        break;
                    // A code with no case leaves countryCode and both labels as they were.
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Keeps every country whose name or code contains the search text, ignoring case. For example,
     * "ind" keeps India and Indonesia, and "+9" keeps every code that starts with +9, including
     * "+966".
     */
    public static class CountryFilter extends Filter {
        public CountryFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence searchStr) {
            FilterResults result = new FilterResults();
            ArrayList<CallerEntry> arrayList = new ArrayList();
            // If the search text is null or no adapter has set allCountries yet, the result keeps
            // values null and count 0.
            if (!(searchStr == null || CountryAdapter.allCountries == null)) {
                int countryCount = CountryAdapter.allCountries.size();
                for (int i = 0; i < countryCount; i++) {
                    CallerEntry item = CountryAdapter.allCountries.get(i);
                    // Both the entry fields and the search text are lowercased on each pass, so a
                    // mixed-case query matches a name written in any case.
                    if (item.name.toLowerCase().contains(searchStr.toString().toLowerCase()) || item.code.toLowerCase().contains(searchStr.toString().toLowerCase())) {
                        arrayList.add(item);
                    }
                }
                // A new list is published each time, so the shared allCountries list itself is
                // never changed.
                result.values = arrayList;
                result.count = arrayList.size();
            }
            return result;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The dialog's adapter shows the matching countries; allCountries keeps the full list.
            CountryAdapter adapter = (CountryAdapter) ((RecyclerView) countryDialog.findViewById(R.id.countryRv)).getAdapter();
            // The result list becomes the adapter's shown list, and notifyDataSetChanged rebinds
            // every row, which also rebuilds the per-row click positions.
            ArrayList<CallerEntry> arrayList = (ArrayList) filterResults.values;
            adapter.countries = arrayList;
            adapter.notifyDataSetChanged();
        }
    }

   

    /**
     * Each branch builds its URI or entry from numberText, which holds the formatted
     * "+code-number" text of the last lookup.
     */
    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.call_icon:
                // ACTION_CALL places the call directly and needs the CALL_PHONE permission at run
                // time. Without it the permission is asked for, and the next tap places the call.
                if (PermissionHelper.getPermissionState(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    break;
                }
                intent = new Intent(Intent.ACTION_CALL);
                // The URI is "tel:" followed by the displayed text, dash included, for example
                // "tel:+91-" followed by the ten digits.
                intent.setData(Uri.parse(CountryUtils.newBuilder("tel:").append(numberText.getText().toString()).toString()));
                startActivity(intent);

                break;
            case R.id.wttsapp_icon:
                // The package manager is used below to check whether any installed activity can
                // handle the view intent.
                PackageManager pkgm = getPackageManager();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    // The phone parameter is the displayed number text as it stands; only the text
                    // parameter is URL-encoded.
                    String url = "https://api.whatsapp.com/send?phone="+ numberText.getText() +"&text=" +
                            URLEncoder.encode("", "UTF-8");

                    // Setting the package limits resolution to that one app, so the link does not
                    // open in a browser.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(url));
                    // A null result from resolveActivity means no activity in that package handles
                    // the link, and the install toast is shown.
                    if (sendIntent.resolveActivity(pkgm) != null) {
                        startActivity(sendIntent);
                    }
                    else {

                                        Toast toast = Toast.makeText(NewNumLocatorActivity.this, "Please Install WhatsApp", Toast.LENGTH_LONG);
                                        toast.show(); }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(NewNumLocatorActivity.this, "Please Install WhatsApp", Toast.LENGTH_LONG);
                    toast.show();
                }

                break;
            case R.id.message_icon:
                // ACTION_SENDTO with an sms: URI aims the intent at messaging apps; setData also
                // clears the type set on the line before, so the intent resolves on the sms:
                // scheme alone.
                Intent sendIntent1 = new Intent(Intent.ACTION_SENDTO);
                sendIntent1.setType("text/plain");
                sendIntent1.setData(Uri.parse(CountryUtils.newBuilder("sms:").append(numberText.getText().toString()).toString()));
                // The chooser lets the user pick among the installed apps that can handle the sms:
                // URI.
                Intent sending = Intent.createChooser(sendIntent1, "Complete action using");
                startActivity(sending);
                break;

            case R.id.addcontact_icon:
                // SHOW_OR_CREATE_CONTACT with a tel: URI opens a matching contact if one exists
                // and otherwise offers to create one for that number.
                Intent addcontactIntent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,Uri.parse(CountryUtils.newBuilder("tel:").append(numberText.getText().toString()).toString()));
                // With force-create set, a number that has no matching contact goes straight to
                // the contact editor without a confirmation prompt.
                addcontactIntent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE,true);
                startActivity(addcontactIntent);
                break;

                case  R.id.block_icon:
                    // The displayed number is passed as both arguments; a return value above 0
                    // counts as a new entry, and anything else is reported as already blocked.
                    if (blockDb.addBlackListEntry(String.valueOf(numberText.getText()), String.valueOf(numberText.getText())) > 0)
                        Toast.makeText(NewNumLocatorActivity.this, numberText.getText() + " " + getString(R.string.blocked), Toast.LENGTH_LONG).show();
                    else {
                        Toast.makeText(NewNumLocatorActivity.this, numberText.getText() + " " + getString(R.string.is_already_blocked), Toast.LENGTH_LONG).show();
                    }
                break;


        }

    }

    /**
     * The order matters: the views must be found before listeners are attached and before the
     * default country code is shown, and the block-list store must be open before any icon can be
     * tapped.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_num_locator);
        // Loads the first configured native ad id and type into the native_container view.
        AdManager.getInstance(NewNumLocatorActivity.this).loadNativeAd(findViewById(R.id.native_container), AdManager.nativeAdIds[0], AdManager.nativeAdTypes[0]);
        countryContainer = findViewById(R.id.llcntnumber);
       countryCodeText = findViewById(R.id.country_code);
        numberInput = findViewById(R.id.mobile_number);
        numberText = findViewById(R.id.txtNumber);
        countryNameText = findViewById(R.id.txtCountry);
        detailsText = findViewById(R.id.txtDetails);
        optionsLayout = findViewById(R.id.morOption);
        startLayout = findViewById(R.id.llStart);
        detailsLayout = findViewById(R.id.llDetails);


        blockDb = new BlackListStore(this);
         // Opened once here for the life of the screen; onClick uses it for the block icon, and
         // onDestroy closes its helper.
         blockDb.open();

        whatsappIcon = findViewById(R.id.wttsapp_icon);
        callIcon = findViewById(R.id.call_icon);
        messageIcon = findViewById(R.id.message_icon);
        blockIcon = findViewById(R.id.block_icon);
        addContactIcon = findViewById(R.id.addcontact_icon);
        callIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        blockIcon.setOnClickListener(this);
        addContactIcon.setOnClickListener(this);
        whatsappIcon.setOnClickListener(this);



        // Only the keyboard's search action starts a lookup; the number is never read from any
        // other event.
        numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    // Returning false for other actions leaves them to the default handling of the
                    // text field.
                    return false;
                }
                ((InputMethodManager) NewNumLocatorActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                try {
                    // A number of any length other than ten, including empty input, falls through
                    // to the dialog branch.
                    enteredNumber = numberInput.getText().toString();
                    // Any length other than 10 gets the invalid-number dialog.
                    if (enteredNumber.length() == 10) {
                        if (enteredNumber.length() == 10) {
                            // The details panel replaces the start panel once a lookup begins,
                            // even when no details are found.
                            detailsLayout.setVisibility(View.VISIBLE);
                            startLayout.setVisibility(View.GONE);
                            // With countryCode "91" and ten typed digits this shows "+91-"
                            // followed by those digits; the call, SMS and contact actions reuse
                            // this text.
                            numberText.setText("+" + countryCode + "-" + enteredNumber);
                            // The country name comes from the stored code rather than from the
                            // list entry, so it also covers the default "91" set in onCreate.
                            showCountryName(countryCode);
                            // only the first four digits identify the operator and circle
                            enteredNumber = enteredNumber.substring(0, 4);
                            Log.d("mobile", enteredNumber);
                            // data4.txt is searched first and data5.txt only when data4.txt has no
                            // line containing the four digits.
                            String result = findLineInAsset("data4.txt", enteredNumber);
                            Log.e("result", result);
                            if (!result.equals("")) {
                                optionsLayout.setVisibility(View.VISIBLE);
                                // Lines are comma-separated; the fields at index 1 and 2 are
                                // joined with a dash. A matched line with fewer than three fields
                                // throws here, and the catch below shows the error toast.
                                String telecom = result.split(",")[1];
                                String carrier = result.split(",")[2];
                                detailsText.setText(telecom + "-" + carrier);
                            } else {
                                result = findLineInAsset("data5.txt", enteredNumber);
                                if (result.equals("")) {
                                    // The action icons are hidden when neither asset has a
                                    // matching line, so no action can run on an unknown number.
                                    optionsLayout.setVisibility(View.GONE);
                                    detailsText.setText("No details Available");
                                } else {
                                    optionsLayout.setVisibility(View.VISIBLE);
                                    String telecom1 = result.split(",")[1];
                                    String carrier1 = result.split(",")[2];
                                    detailsText.setText(telecom1 + "-" + carrier1);
                                }
                            }
                        }
                    } else {
                        // The OK button gets a DismissDialogListener built with this activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewNumLocatorActivity.this);
                        builder.setTitle("Confirm");
                        builder.setMessage("Please enter a valid mobile Number");
                        builder.setPositiveButton("OK", new DismissDialogListener(NewNumLocatorActivity.this));
                        builder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(NewNumLocatorActivity.this, "Error fetching Details try again after some time", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the search action as handled, whatever the outcome.
                return true;
            }
        });



        // The order of these calls is the order of the unfiltered picker list.
        countries = new ArrayList<>();
        CountryUtils.addCountry("India", "+91", R.drawable.flag_in, countries);
        CountryUtils.addCountry("Iran", "+98", R.drawable.flag_ir, countries);
        CountryUtils.addCountry("Italy", "+39", R.drawable.flag_it, countries);
        CountryUtils.addCountry("Pakistan", "+92", R.drawable.flag_pk, countries);
        CountryUtils.addCountry("UK", "+44", R.drawable.flag_gb, countries);
        CountryUtils.addCountry("Columbia", "+57", R.drawable.flag_co, countries);
        CountryUtils.addCountry("Malaysia", "+60", R.drawable.flag_my, countries);
        CountryUtils.addCountry("New Zealand", "+64", R.drawable.flag_nz, countries);
        CountryUtils.addCountry("USA", "+1", R.drawable.flag_us, countries);
        CountryUtils.addCountry("Germany", "+49", R.drawable.flag_de, countries);
        CountryUtils.addCountry("Japan", "+81", R.drawable.flag_jp, countries);
        CountryUtils.addCountry("Saudi Arabia", "+966", R.drawable.flag_sa, countries);
        CountryUtils.addCountry("Australia", "+61", R.drawable.flag_au, countries);
        CountryUtils.addCountry("Nigeria", "+234", R.drawable.flag_ng, countries);
        CountryUtils.addCountry("China", "+86", R.drawable.flag_cn, countries);
        CountryUtils.addCountry("South Africa", "+27", R.drawable.flag_za, countries);
        CountryUtils.addCountry("Sri Lanka", "+94", R.drawable.flag_lk, countries);
        CountryUtils.addCountry("Switzerland", "+41", R.drawable.flag_sz, countries);
        CountryUtils.addCountry("Thailand", "+66", R.drawable.flag_th, countries);
        CountryUtils.addCountry("Hong Kong", "+852", R.drawable.flag_hk, countries);
        CountryUtils.addCountry("Indonesia", "+62", R.drawable.flag_id, countries);
        CountryUtils.addCountry("Poland", "+48", R.drawable.flag_pl, countries);
        CountryUtils.addCountry("Spain", "+34", R.drawable.flag_es, countries);
        CountryUtils.addCountry("Uganda", "+256", R.drawable.flag_ug, countries);
        CountryUtils.addCountry("Sudan", "+249", R.drawable.flag_sd, countries);

        CountryUtils.addCountry("Zimbabwe", "+263", R.drawable.flag_zw, countries);
        CountryUtils.addCountry("Argentina", "+54", R.drawable.flag_ar, countries);
        // India is the default, so a lookup made before any country is picked uses code 91; this
        // must come after countryCodeText has been found above.
        NewNumLocatorActivity.countryCode = "91";
        NewNumLocatorActivity.countryCodeText.setText("+91");
        // Taps on the country container open the picker through CountryDialogOpener, built with
        // this activity.
        countryContainer.setOnClickListener(new CountryDialogOpener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The block-list store opened in onCreate is closed with the screen.
        blockDb.helper.close();
    }


    /**
     * Maps a code without its plus, such as "91", to the name shown in countryNameText; a code
     * with no case leaves the label unchanged.
     */
    public final void showCountryName(String code) {
        switch (code) {
            case "1":
                countryNameText.setText("USA");
                return;
            case "27":
                countryNameText.setText("South Africa");
                return;
            case "34":
                countryNameText.setText("Spain");
                return;
            case "39":
                countryNameText.setText("Italy");
                return;
            case "41":
                countryNameText.setText("Switzerland");
                return;
            case "44":
                countryNameText.setText("UK");
                return;
            case "48":
                countryNameText.setText("Poland");
                return;
            case "49":
                countryNameText.setText("Germany");
                return;
            case "54":
                countryNameText.setText("Argentina");
                return;
            case "57":
                countryNameText.setText("Columbia");
                return;
            case "60":
                countryNameText.setText("Malaysia");
                return;
            case "61":
                countryNameText.setText("Australia");
                return;
            case "62":
                countryNameText.setText("Indonesia");
                return;
            case "64":
                countryNameText.setText("New Zealand");
                return;
            case "66":
                countryNameText.setText("Thailand");
                return;
            case "81":
                countryNameText.setText("Japan");
                return;
            case "86":
                countryNameText.setText("China");
                return;
            case "91":
                countryNameText.setText("India");
                return;
            case "92":
                countryNameText.setText("Pakistan");
                return;
            case "94":
                countryNameText.setText("Sri Lanka");
                return;
            case "98":
                countryNameText.setText("Iran");
                return;
            case "234":
                countryNameText.setText("Nigeria");
                return;
            case "256":
                countryNameText.setText("Uganda");
                return;
            case "249":
                countryNameText.setText("Sudan");
                return;
            case "263":
                countryNameText.setText("Zimbabwe");
                return;
            case "852":
                countryNameText.setText("Hong Kong");
                return;
            case "966":
                countryNameText.setText("Saudi Arabia");
                return;
            default:
                return;
        }
    }

    /**
     * Reads the named asset line by line as UTF-8 and returns the first line that contains target
     * anywhere in it. It returns "" when no line matches or when opening or reading fails with an
     * IOException, including a missing asset. The try-with-resources closes the reader on every
     * return.
     */
    public String findLineInAsset(String fileName, String target) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), "UTF-8"))) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    // End of file reached without a match; callers treat "" as "not found".
                    return "";
                }
                if (line.contains(target)) {
                    return line;
                }
            }
        } catch (IOException e) {
            return "";
        }
    }


}
