/*
 * Binds the rows of a cursor to list items that show a blocked phone number and, when one is
 * stored, a caller name. getView moves the shared cursor to the requested row before it reads any
 * column, so the list position and the cursor row must match. Each newly inflated row keeps its
 * two text views in a BlacklistViewHolder stored as the view tag, so recycled rows skip the view
 * lookups.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalverix.numberlocation.R;

public class BlacklistAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    public Cursor cursor;

    public BlacklistAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the cursor, so the cursor has to stay open for as long
        // as the list shows it.
        return cursor.getCount();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is only the list position, not a database row id.
        return i;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every getString below reads the row the cursor is on, so the cursor has to move here
        // first.
        cursor.moveToPosition(position);

        BlacklistViewHolder holder;
        // A view is inflated only when the list has no recycled view to hand back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.blacklist_item, parent, false);
            holder = new BlacklistViewHolder();

            holder.numberText = (TextView) convertView.findViewById(R.id.blacklistNumber);
            holder.callerNameText = (TextView) convertView.findViewById(R.id.blacklistCallerName);
            convertView.setTag(holder);
        } else {
            holder = (BlacklistViewHolder) convertView.getTag();
        }

        try {
            holder.numberText.setText(cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));

            try {
                String call_name = cursor.getString(cursor.getColumnIndexOrThrow("CallerName"));

                // An empty name hides the name line and pushes the number down by 8 dp; at density
                // 2.0 that is Math.round(16.0) = 16 px, and at 1.5 it is 12 px.
                if(call_name.length() > 0) {
                    holder.callerNameText.setVisibility(View.VISIBLE);
                    holder.callerNameText.setText(call_name);

                    // Padding goes back to zero because a recycled row may still carry the 8 dp
                    // padding from a row that had no name.
                    holder.numberText.setPadding(0,0,0, 0);

                }else{

                    holder.callerNameText.setVisibility(View.GONE);
                    int top_padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
                    holder.numberText.setPadding(0,top_padding,0, 0);
                }

            } catch (Exception e) {

                // A missing CallerName column, or a null name that makes length() throw, gets the
                // same no-name layout as an empty name.
                holder.callerNameText.setVisibility(View.GONE);
                int top_padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
                holder.numberText.setPadding(0,top_padding,0, 0);
            }

        } catch (Exception e) {
        }

        return convertView;
    }

    public class BlacklistViewHolder {
        public TextView numberText, callerNameText;
    }

}
