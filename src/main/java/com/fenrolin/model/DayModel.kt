/*
 * Holds a calendar date as separate day, month and year numbers.
 */
package com.fenrolin.model

data class DayModel(
    var day: Int,
    var month: Int,
    var year: Int
)
