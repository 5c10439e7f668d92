/*
 * Converts between strings and java.util.Date using SimpleDateFormat patterns, which come either
 * from a ValvilinDateFormat or as plain text, and checks whether a string has the shape a format
 * describes. Both conversions use the fixed Asia/Chongqing time zone. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.valvilin.base.tools;

import com.valvilin.base.date.ValvilinDateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
 * ValvilinDateTools - 时间工具类
 */

public class ValvilinDateTools {

    private ValvilinDateTools() {
    }

    /**
     * Lowercases the format, turns every d, y, m, h and s into a digit class and anchors the
     * result. For example yyyy-MM-dd becomes ^\d\d\d\d-\d\d-\d\d$, so four digits, dash, two
     * digits, dash, two digits match, but a single-digit month fails.
     */
    public static boolean matchFormat(ValvilinDateFormat dateFormat, String value) {
        String format = dateFormat.toString().toLowerCase()//
                .replaceAll("[d]", "\\\\d")//
                .replaceAll("[y]", "\\\\d")//
                .replaceAll("[m]", "\\\\d")//
                .replaceAll("[h]", "\\\\d")//
                .replaceAll("[s]", "\\\\d");
        return value.matches("^"+format+"$");
    }

    public static Date stringToDate(String dateStr, ValvilinDateFormat dateFormat) {
        return stringToDate(dateStr, dateFormat.toString());
    }

    public static Date stringToDate(String dateStr, String dateFormat) {
        try {
            SimpleDateFormat simpleFormat = new SimpleDateFormat(dateFormat);
            // With a fixed zone, the result does not depend on the JVM default zone. Only
            // ParseException is turned into UnsupportedOperationException.
            simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Chongqing"));
            Date date = simpleFormat.parse(dateStr);
            return date;
        } catch (ParseException px) {
            throw new UnsupportedOperationException("Parse string '" + dateStr + "' failed. ERROR:" + px.toString());
        }
    }

    public static String dateToString(Date date, ValvilinDateFormat dateFormat) {
        return dateToString(date, dateFormat.toString());
    }

    public static String dateToString(Date date, String dateFormat) {
        try {
            // An invalid pattern here and a failure in format both reach the catch below, which
            // rethrows them as UnsupportedOperationException naming the pattern.
            SimpleDateFormat simpleFormat = new SimpleDateFormat(dateFormat);
            simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Chongqing"));
            String result = simpleFormat.format(date);
            return result;
        } catch (Exception ex) {
            throw new UnsupportedOperationException("Parse date format string '" + dateFormat + "' failed. ERROR:" + ex.toString());
        }
    }
}
