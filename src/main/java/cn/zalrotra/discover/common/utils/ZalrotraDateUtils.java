/*
 * Month helpers: transferToMonth cuts a date to the start of its month, and intervalMonth shifts
 * that start by whole months, so no day-of-month clipping occurs.
 */
package cn.zalrotra.discover.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class ZalrotraDateUtils {

    public static Date transferToMonth(Date date) {
        return date == null ? null : DateUtils.truncate(date, Calendar.MONTH);
    }

    public static Date intervalMonth(Date date, int interval) {
        return date == null ? null : DateUtils.addMonths(transferToMonth(date), interval);
    }

    public static String getMonthString(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

}
