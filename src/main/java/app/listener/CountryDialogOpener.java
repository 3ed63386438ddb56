/*
 * On a click, builds a new full-screen country dialog and stores it in the static
 * NewNumLocatorActivity.countryDialog. It fills the dialog's vertical RecyclerView with a
 * CountryAdapter over the activity's countries list, and links the search box to that adapter's
 * filter. Each click replaces the static reference with a new dialog, so other code that uses
 * countryDialog reaches only the latest one.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.numberlocation.Activity.NewNumLocatorActivity;
import com.dalverix.numberlocation.R;

public class CountryDialogOpener implements View.OnClickListener {

    public final NewNumLocatorActivity activity;

    public CountryDialogOpener(NewNumLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NewNumLocatorActivity.countryDialog = new Dialog(activity, R.style.fulldialog);
        NewNumLocatorActivity.countryDialog.setContentView(R.layout.country_dialog);

        RecyclerView rv = NewNumLocatorActivity.countryDialog.findViewById(R.id.countryRv);
        rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A new adapter is built for each opening, so each dialog's filter starts over on the full
        // countries list.
        NewNumLocatorActivity.CountryAdapter countryAdapter = new NewNumLocatorActivity.CountryAdapter(activity.countries);
        rv.setAdapter(countryAdapter);

        SearchView mSearchView = NewNumLocatorActivity.countryDialog.findViewById(R.id.search);
        // Each change of the query filters the list; both callbacks return false, so SearchView
        // keeps its default handling too.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                countryAdapter.getFilter().filter(newText);
                return false;
            }
        });
        NewNumLocatorActivity.countryDialog.show();
    }
}
