/*
 * Stand-in for the hosting web platform, which is not part of this plug-in: converts Vietnamese
 * lunar dates, handed on to ICU4J. The Vietnamese calendar is the Chinese one computed for UTC+7.
 */
package com.inet.xportal.web.util;

import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Calendar;
import java.util.Date;

public final class VietCalendarUtil {

    private static final TimeZone VIETNAM = TimeZone.getTimeZone("GMT+07:00");
    private static final int GREGORIAN_TO_EXTENDED_YEAR = 2637;

    private VietCalendarUtil() {
    }

    /**
     * lunar: the day, month and year of the lunar date, read from a plain Date; the year is the
     * solar year in which that lunar year begins. Returns the solar {day, month, year}.
     */
    public static int[] convertLunar2Solar(Date lunar) {
        Calendar fields = Calendar.getInstance();
        fields.setTime(lunar);
        ChineseCalendar vietnamese = new VietnameseCalendar();
        vietnamese.clear();
        vietnamese.set(ChineseCalendar.EXTENDED_YEAR, fields.get(Calendar.YEAR) + GREGORIAN_TO_EXTENDED_YEAR);
        vietnamese.set(ChineseCalendar.MONTH, fields.get(Calendar.MONTH));
        vietnamese.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        vietnamese.set(ChineseCalendar.DAY_OF_MONTH, fields.get(Calendar.DAY_OF_MONTH));
        GregorianCalendar solar = new GregorianCalendar(VIETNAM);
        solar.setTimeInMillis(vietnamese.getTimeInMillis());
        return new int[] { solar.get(Calendar.DAY_OF_MONTH), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.YEAR) };
    }

    private static final class VietnameseCalendar extends ChineseCalendar {

        private static final long serialVersionUID = 1L;

        private VietnameseCalendar() {
            super(VIETNAM, ULocale.ROOT, -2636, VIETNAM);
        }
    }
}
