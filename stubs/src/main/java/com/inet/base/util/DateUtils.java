/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: parses
 * dates.
 */
package com.inet.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Null when the text does not fit the pattern.
     */
    public static Date getDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
