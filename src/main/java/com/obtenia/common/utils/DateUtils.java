package com.obtenia.common.utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Shifts a date by whole days as fixed 86400000 ms blocks, so days=7 adds 604800000 ms and
 * negative days move back.
 */
public class DateUtils {

    /** date之后days天的时间 */
    public static Date after(Date date, int days) {
        return new Date(date.getTime() + TimeUnit.DAYS.toMillis(days));
    }
}
