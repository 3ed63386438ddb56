/*
 * Builds the country picker's entries and labels: addCountry appends one CallerEntry of name, code
 * and flag resource to the caller's list, and a label starts from newBuilder and grows through
 * appendAndShow.
 */
package app.common.util.helper;

import android.widget.TextView;

import app.model.CallerEntry;

import java.util.ArrayList;

/**
 * Helpers for the country picker: list entries and the "+code" labels.
 */
public class CountryUtils {

    public static void addCountry(String name, String code, int flagRes, ArrayList<CallerEntry> list) {
        list.add(new CallerEntry(name, code, flagRes));
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * The same builder collects every piece and the view always shows all of it, e.g. "+" then
     * "91" shows "+91".
     */
    public static void appendAndShow(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }
}
