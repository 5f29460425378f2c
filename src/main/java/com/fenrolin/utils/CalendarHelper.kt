/*
 * Carries a solar date, a lower-bound date and lunar fields that start at zero.
 */
package com.fenrolin.utils

class CalendarHelper(var solarDay: Int,var solarMonth: Int,var solarYear: Int) {
    var minDay:Int = 1
    var minMonth:Int = 1
    var minYear:Int = 2020
    /** Filled by VietCalendar.convertSolarToLunar. */
    var lunarDay: Int = 0
    var lunarMonth: Int = 0
    var lunarYear: Int = 0
    var lunarLeap: Int = 0
}
