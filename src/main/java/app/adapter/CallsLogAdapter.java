/*
 * Binds call-log cursor rows to card items that show a number, a caller name, a relative time, and
 * a fixed incoming-call label and icon. Which rows are selected is kept outside the adapter in
 * BlacklistCallsLog.items, as position strings. Every bind checks that list to pick the card
 * colour and the checkbox state, so a change there shows only after the list redraws. As with the
 * blacklist rows, getView moves the shared cursor to the position before reading, and it keeps the
 * views in a holder tag.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.TimeAgoFormatter;

import com.dalverix.numberlocation.Activity.BlacklistCallsLog;
import com.dalverix.numberlocation.R;

public class CallsLogAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    public Cursor cursor;

    public CallsLogAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Resolves a color resource on both pre- and post-Marshmallow devices
    public static int getColorCompat(Context context, int colorRes) {
        // context.getColor only exists from API 23, so older levels fall back to
        // Resources.getColor.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(colorRes) : context.getResources().getColor(colorRes);
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the list position, not a row id from the cursor.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every column read below uses the current cursor row, so the cursor has to move to this
        // position first.
        cursor.moveToPosition(position);
        CallsLogViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.calls_log_item, parent, false);
            holder = new CallsLogViewHolder();

            holder.avatarText = (TextView) convertView.findViewById(R.id.callsTextAvatar);
            holder.numberText = (TextView) convertView.findViewById(R.id.logCallsNumber);
            holder.callTypeText = (TextView) convertView.findViewById(R.id.logCallType);
            holder.callerNameText = (TextView) convertView.findViewById(R.id.logCallerName);
            holder.periodText = (TextView) convertView.findViewById(R.id.logCallPeriod);
            holder.cardView = (CardView) convertView.findViewById(R.id.callsLogItem);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.callsCheckbox);
            convertView.setTag(holder);
        } else {
            holder = (CallsLogViewHolder) convertView.getTag();
        }

        // A new formatter is made for each bind, just before the time text is set.
        TimeAgoFormatter taf = new TimeAgoFormatter();

        // Positions are held as strings, so position 3 matches only the entry "3". Both branches
        // set the colour and the checkbox, because a recycled card keeps whatever the last row
        // gave it.
        if (BlacklistCallsLog.items.contains(String.valueOf(position))) {

            holder.cardView.setBackgroundColor(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M // We use 'Build.VERSION_CODES.M' to determine the Its Marshmallow Version or not and 23 value is for Version 6.0
                            ? context.getColor(R.color.list_item_selected_background) : context.getResources().getColor(R.color.list_item_selected_background)
            );
            holder.checkBox.setChecked(true);
        } else {
            holder.cardView.setBackgroundColor(
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M // We use 'Build.VERSION_CODES.M' to determine the Its Marshmallow Version or not and 23 value is for Version 6.0
                            ? context.getColor(R.color.list_item_background) : context.getResources().getColor(R.color.list_item_background)
            );
            holder.checkBox.setChecked(false);
        }

        try {
            holder.numberText.setText(cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));

            // The label and the icon are the same for every row, whatever the cursor holds.
            holder.callTypeText.setText(R.string.incoming_call);
            holder.avatarText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.round_phone_callback_white_24, 0, 0, 0);

            holder.callerNameText.setText(cursor.getString(cursor.getColumnIndexOrThrow("CallerName")));
            // The raw CallDateTime long goes to TimeAgoFormatter.timeAgo with the context, which
            // turns it into the displayed period text.
            holder.periodText.setText(taf.timeAgo(context, cursor.getLong(cursor.getColumnIndexOrThrow("CallDateTime"))));

        } catch (Exception e) {
            // If a column is missing, the fields after it are left as they were, so a recycled
            // card keeps the previous row's text in those fields.
            e.printStackTrace();
        }
        return convertView;
    }

    public class CallsLogViewHolder {
        public TextView avatarText, callerNameText, numberText, callTypeText, periodText;
        public CardView cardView;
        public CheckBox checkBox;
    }
}
