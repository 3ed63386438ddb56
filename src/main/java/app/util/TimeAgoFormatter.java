/*
 * Formats a past epoch-millisecond time as a relative phrase measured against the current clock,
 * using the largest unit that stays under its limit.
 */
package app.util;

import android.content.Context;

import com.dalverix.numberlocation.R;

import java.util.Date;

public class TimeAgoFormatter {
    public String timeAgo(Context context, long time) {
        Date date = new Date();
        long diff  = date.getTime() - time;
        long second = diff/1000;
        long minute = diff/(60*1000);
        long hour   = diff/(60*60*1000);
        long day    = diff/(24*60*60*1000);
        // Each unit truncates. A diff of 150000 ms gives second 150 and minute 2, so the text
        // reads "2 minutes ago". A time in the future yields a negative seconds count.
        if (second < 60) {
            return second + " " + context.getString(R.string.seconds_ago);
        } else if (minute < 60) {
            return minute + " " + context.getString(R.string.minutes_ago);
        } else if (hour < 24) {
            return hour + " " + context.getString(R.string.hours_ago);
        } else {
            // One whole day, a diff of 24 to 47 hours, prints the yesterday string instead of a
            // count.
            if (day ==1) return context.getString(R.string.yesterday);
            return day + " " + context.getString(R.string.days_ago);
        }
    }
}
