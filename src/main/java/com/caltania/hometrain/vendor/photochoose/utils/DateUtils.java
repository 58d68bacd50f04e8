package com.caltania.hometrain.vendor.photochoose.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as "yyyy-MM-dd HH:mm:ss" strings in the phone's time zone.
 */
public class DateUtils {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    public static String getCurrentTime() {
        return timestampToDateString(System.currentTimeMillis());
    }

    public static String timestampToDateString(long timestamp) {
        return format().format(timestamp);
    }

    /** Milliseconds since the epoch; 0 for a missing or unreadable time. */
    public static long dateStringToTimestamp(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return format().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whole minutes from begin to end. */
    public static Integer getMinutesBetween(String begin, String end) {
        return (int) ((dateStringToTimestamp(end) - dateStringToTimestamp(begin)) / 60000);
    }

    /** The time from begin to end as minutes and seconds, e.g. "12分5秒". */
    public static String getTimeBetween(String begin, String end) {
        long seconds = Math.max(0, (dateStringToTimestamp(end) - dateStringToTimestamp(begin)) / 1000);
        return String.format(Locale.US, "%d分%d秒", seconds / 60, seconds % 60);
    }
}
