/*
 * Converts between Date and Unix-epoch seconds; milliseconds are dropped on the way out, so 1999
 * ms becomes "1".
 */
package com.evlario.android.dommuss.model.base;

import java.util.Date;

public class DateUtils {

    public static String convertToString(Date date) {
        return Long.toString(date.getTime() / 1000);
    }

    public static Date convertToDate(String string) {
        Long timestamp = Long.parseLong(string);
        return new Date(timestamp * 1000);
    }

    public static Date convertToDate(Long timestamp) {
        return new Date(timestamp * 1000);
    }
}
