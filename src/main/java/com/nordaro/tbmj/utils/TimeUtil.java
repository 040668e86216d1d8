/*
 * Formats a Unix timestamp, given as a string of seconds, into date text.
 */
package com.nordaro.tbmj.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {


    public static String timeStamp2Date(String seconds,String format) {
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds, so "1500000000" becomes 1500000000000.
        // Non-numeric input throws NumberFormatException, and the default time zone and locale
        // apply.
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }


}
