package com.fenrolin.utils

class CalendarHelper(var day: Int,var month: Int,var year: Int) {
    var minDay:Int = 1
    var minMonth:Int = 1
    var minYear:Int = 2020
}
