/*
 * Formats millisecond timestamps as Chinese display strings in the device's default time zone.
 * getTime counts calendar days from the timestamp to now. One day back gives "昨天". The same day
 * gives an AM/PM clock time. Any other gap, past or future, gives a yyyy/MM/dd date.
 * unixTimestampToDate passes its argument to Date as milliseconds and prints full date and time.
 */
package com.youzan.mobile.zanim.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    /**
     * One formatter is reused by every getTime call.
     */
    private var sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    fun getTime(lastUpdate: Long): String {
        val cur = Calendar.getInstance()
        val another = Calendar.getInstance().apply {
            this.time = Date(lastUpdate)
        }
        // The earlier year counts its actual length, so Jan 2 against Dec 31 of a non-leap prior year
        // gives 2 − 365 + 365 = 2.
        val text =
            cur[Calendar.DAY_OF_YEAR] - another[Calendar.DAY_OF_YEAR] + when {
                cur[Calendar.YEAR] > another[Calendar.YEAR] ->
                    another.getActualMaximum(Calendar.DAY_OF_YEAR) + 365 * (cur[Calendar.YEAR] - another[Calendar.YEAR] - 1)
                cur[Calendar.YEAR] < another[Calendar.YEAR] ->
                    -(cur.getActualMaximum(Calendar.DAY_OF_YEAR) + 365 * (another[Calendar.YEAR] - cur[Calendar.YEAR] - 1))
                else -> 0
            }
        // text is positive for past days, so 3 days ago gives a date, while a future day gives a
        // negative text that reaches the last branch.
        return if (text > 1) {
            sdf.format(Date(lastUpdate))
        } else if (text == 1) {
            "昨天"
        } else if (text == 0) {
            // HOUR is the 12-hour field (0–11), so 0 is shown as 12 and 12:05 PM prints as "下午12:05".
            val hour = if (another[Calendar.HOUR] == 0) 12 else another[Calendar.HOUR]
            // AM_PM is 0 before noon and 1 after.
            if (another[Calendar.AM_PM] != 0) {
                String.format(
                    "下午%d:%02d", hour,
                    another[Calendar.MINUTE]
                )
            } else {
                String.format(
                    "上午%d:%02d", hour,
                    another[Calendar.MINUTE]
                )
            }
        } else {
            sdf.format(Date(lastUpdate))
        }
    }

    fun unixTimestampToDate(unixTimestamp: Long): String {
        // aa prints the locale's AM/PM marker beside the 24-hour H, so 15:05 still carries the
        // afternoon marker.
        val sdf = SimpleDateFormat("yy/M/d aa H:mm:ss", Locale.SIMPLIFIED_CHINESE)
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(Date(unixTimestamp))
    }

}
