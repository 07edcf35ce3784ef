/*
 * Formats a date as zero-padded yyyy-MM-dd HH:mm:ss text, whose order as text matches time order.
 */
package com.ixlaza.quanliangpromote.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
