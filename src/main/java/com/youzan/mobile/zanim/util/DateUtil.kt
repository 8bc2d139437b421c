package com.youzan.mobile.zanim.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtil {

    private var sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)

    fun getTime(lastUpdate: Long): String {
        val cur = Calendar.getInstance()
        val another = Calendar.getInstance().apply {
            this.time = Date(lastUpdate)
        }
        // Years count as 365 days each, so Jan 2 against Dec 31 of a non-leap prior year gives 2 +
        // 365 − 365 = 2.
        val text =
            cur[Calendar.DAY_OF_YEAR] + 365 * cur[Calendar.YEAR] - another[Calendar.DAY_OF_YEAR] - 365 * another[Calendar.YEAR]
        return if (text > 1) {
            sdf.format(Date(lastUpdate))
        } else if (text == 1) {
            "昨天"
        } else if (text == 0) {
            // HOUR is the 12-hour field (0–11), so 12:05 PM prints as "下午0:05".
            if (another[Calendar.AM_PM] != 0) {
                String.format(
                    "下午%d:%02d", another[Calendar.HOUR],
                    another[Calendar.MINUTE]
                )
            } else {
                String.format(
                    "上午%d:%02d", another[Calendar.HOUR],
                    another[Calendar.MINUTE]
                )
            }
        } else {
            // Reached only for negative differences, meaning later days.
            sdf.format(Date(lastUpdate))
        }
    }

    fun unixTimestampToDate(unixTimestamp: Long): String {
        val sdf = SimpleDateFormat("yy/M/d aa H:mm:ss", Locale.SIMPLIFIED_CHINESE)
        sdf.timeZone = TimeZone.getDefault()
        // Date takes milliseconds since the epoch.
        return sdf.format(Date(unixTimestamp))
    }

}
